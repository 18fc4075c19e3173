/*
 * Models a versioned link described by a stack string and a connection type, with no children of
 * its own. It persists as four attributes: version, stack, type and id. Equality and hashing rest
 * on the id only. A new instance carries a time-based temporary id until setId or setAttributes
 * replaces it.
 */
package dk.telneto.model.core;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.Version;
import dk.telneto.model.Versioned;
import dk.telneto.model.version.StringVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Connection.
 */
public class Connection extends Versioned implements Persistable, Duplicatable, Serializable {
    private static final long serialVersionUID = 1L;
    
    private String stack;
    private ConnectionType conntype;
    /**
     * Starts as "tmpconnection#" plus the construction time in milliseconds, and is the sole basis
     * of equals and hashCode.
     */
    private String id;    
    
    public Connection() {
        // Empty version and stack with type SINGLE, to be filled in by setAttributes.
        this(new StringVersion(""), "");
    }
    
    public Connection(Version version, String stack) {
        this(version, stack, ConnectionType.SINGLE);
    }
    
    public Connection(Version version, String stack, ConnectionType conntype) {
        super(version);
        this.stack = stack;
        this.conntype = conntype;
        this.id = "tmpconnection#" + System.currentTimeMillis();
    }

    public String getStack() {
        return stack;
    }
    
    public void setStack(String stack) {
        this.stack = stack;
    }
    
    public ConnectionType getConntype() {
        return conntype;
    }
    
    public void setId(String id) {
        this.id = id;        
    }    
    
    /**
     * For example, 4 becomes "Connection#4".
     */
    public void setId(int i) {
        setId("Connection#" + i);
    }
    
    public Connection duplicate() {
        // The copy has the same version, stack and type but gets its own temporary id, so it does
        // not equal the source.
        return new Connection(getVersion(), stack, conntype);
    }
    
    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return "connection";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList list = new NameValuePairList();
        list.put("version", getVersion().toString());
        list.put("stack", stack);
        list.put("conntype", conntype.toString());
        list.put("id", id);
        return list;
    }

    public List<List<Persistable>> getChildren() {
        // An empty outer list, since a connection has no child groups.
        return new ArrayList<List<Persistable>>();
    }

    public void setAttributes(NameValuePairList attributes) throws ModelException {
        setVersion(Version.parse(attributes.get("version")));
        this.stack = attributes.get("stack");
        // A missing type defaults to SINGLE.
        this.conntype = attributes.get("conntype")!=null?ConnectionType.parse(attributes.get("conntype")):ConnectionType.SINGLE;
        this.id = attributes.get("id");
    }
    
    /**
     * There is nothing to restore, since getChildren writes no groups.
     */
    public void setChildren(List<List<Persistable>> children) {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Connection) {
            Connection otherConn = (Connection)o;
            // Ids alone decide equality, whatever the stack or type.
            if(id.equals(otherConn.id)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
    
    @Override
    public String toString() {
        return "(" + stack + "," + conntype + "," + id + ")";
    }
}
