/*
 * Holds a named, versioned list of connections that can be deep-copied, and writes itself to and
 * reads itself from a persisted tree of attributes and child lists. The attributes carry the name
 * and version. The children are a single inner list holding the connections, which setChildren
 * reads from index 0. Identity, equality and hash use only the name and version, so two palettes
 * with different connections still compare equal. Callers read the connections through an
 * unmodifiable view and change them only through add and remove.
 */
package dk.telneto.model.core;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.PaletteBase;
import dk.telneto.model.Persistable;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.Version;
import dk.telneto.model.version.StringVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectionPalette extends PaletteBase implements SeparatePersistable, Duplicatable, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String name;
    
    private List<Connection> connections;
    
    /**
     * Starts with an empty name and an empty StringVersion, so a loader can fill it in afterwards
     * through setAttributes and setChildren.
     */
    public ConnectionPalette() {
        this("",new StringVersion(""));
    }
    
    public ConnectionPalette(String name,Version version) {
        super(version);
        this.name = name;
        connections = new ArrayList<Connection>();
    }

    @Override
    public String getName() {
        return name;
    }
    
    public List<Connection> getConnections() {
        // The view follows later adds and removes on this palette, but any attempt to change it
        // through the view throws UnsupportedOperationException.
        return Collections.unmodifiableList(connections);
    }
    
    public void addConnection(Connection connection) {
        connections.add(connection);
    }
    
    public void removeConnection(Connection connection) {
        // Removes only the first element equal to the argument under Connection.equals, and does
        // nothing when there is no such element.
        connections.remove(connection);
    }

    @Override
    public ConnectionPalette duplicate() {
        // Each connection goes through its own duplicate, so the copy's list holds new objects.
        // Ids are not copied back here, unlike in Model.duplicate, so each copied connection's id
        // is whatever Connection.duplicate gives it.
        ConnectionPalette conpal = new ConnectionPalette(name,getVersion());
        for(Connection connection : connections) {
            conpal.addConnection(connection.duplicate());
        }
        return conpal;
    }
    
    /* Persistable */
    
    @Override
    public String getId() {
        // The id is just the name, so palettes with the same name but different versions share an
        // id.
        return name;
    }

    @Override
    public String getType() {
        return "connection";
    }

    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList nvps = new NameValuePairList();
        nvps.put("name",name);
        nvps.put("version",getVersion().toString());
        return nvps;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        // The outer list holds exactly one inner list, which matches setChildren reading index 0.
        List<Persistable> connectionList = new ArrayList<Persistable>();
        connectionList.addAll(connections);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add(connectionList);
        return children;
    }

    @Override
    public void setAttributes(NameValuePairList nvps) throws ModelException {
        name = nvps.get("name");
        setVersion(Version.parse(nvps.get("version")));
    }

    @Override
    public void setChildren(List<List<Persistable>> children) {
        // The connections are appended to the existing list rather than replacing it. Any element
        // that is not a Connection throws ClassCastException.
        List<Persistable> connectionList = children.get(0);
        for(Persistable persistable : connectionList) {
            connections.add((Connection)persistable);
        }
    }
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof ConnectionPalette) {
            ConnectionPalette that = (ConnectionPalette)o;
            if(name.equals(that.name) && getVersion().equals(that.getVersion())) {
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
        // Hashes the concatenation of the name and the version text, for example "net" and "1.0"
        // give "net1.0". This keeps the hash consistent with equals.
        return (name + getVersion()).hashCode();
    }
    
    @Override
    public String toString() {
        // The output leaves out the version.
        return "(" + name + "," +
                     connections + 
               ")";
    }
    
}
