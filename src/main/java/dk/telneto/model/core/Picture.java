/*
 * Holds a reference to an image file together with an id, and persists as a leaf with filename and
 * id attributes. A new picture gets a temporary id built from the current time, which callers
 * replace through setId or loading. Equality and hash use only the id.
 */
package dk.telneto.model.core;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.FileBrowse;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Picture implements Persistable, Duplicatable, Serializable {

    private static final long serialVersionUID = 1L;
    
    @FileBrowse(directory="pic")
    private String filename;
    
    private String id;

    public Picture() {
        this("");
    }
    
    public Picture(String filename) {
        this.filename = filename;
        // Two pictures created in the same millisecond get the same id and so compare equal.
        this.id = "tmppicture#" + System.currentTimeMillis();
    }

    public String getFilename() {
        return filename;
    }
    
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId(int id) {
        // An int id becomes "Picture#" plus the number, for example 7 gives "Picture#7".
        setId("Picture#"+id);
    }

    @Override
    public Picture duplicate() {
        // The copy gets a fresh temporary id rather than this picture's id. Model.duplicate sets
        // the id back afterwards.
        return new Picture(filename);
    }

    /* Persistable */

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return "picture";
    }

    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList nvps = new NameValuePairList();
        nvps.put("filename",filename);
        nvps.put("id",id);
        return nvps;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        return new ArrayList<List<Persistable>>();
    }

    @Override
    public void setAttributes(NameValuePairList nvps) throws ModelException {
        filename = nvps.get("filename");
        // Loading replaces the temporary id from the constructor with the stored one.
        id = nvps.get("id");
    }

    @Override
    public void setChildren(List<List<Persistable>> children) {
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Picture) {
            Picture that = (Picture)o;
            if(id.equals(that.id)) {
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
        // Uses only the id, which keeps the hash consistent with equals.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "(" + filename + "," + id + ")";
    }

}
