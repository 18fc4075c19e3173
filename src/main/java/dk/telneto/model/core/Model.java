/*
 * Holds a named, versioned model made of three lists: boxes, connections and pictures. It offers
 * unmodifiable read views, add and remove methods, and a deep copy that keeps each child's id. It
 * persists with name and version attributes and three child lists in a fixed order. setChildren
 * reads boxes from index 0, connections from index 1, and pictures from index 2 only when that
 * list exists, so data with just two lists loads with no pictures. The id, equality and hash
 * depend only on the name and version.
 */
package dk.telneto.model.core;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.PersistableBase;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.Version;
import dk.telneto.model.version.StringVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Model extends PersistableBase implements SeparatePersistable, Duplicatable, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String name;
    
    private List<Box> boxes;
    
    private List<Connection> connections;

    private List<Picture> pictures;
    
    public Model() {
        // Starts with an empty name and an empty StringVersion, ready to be filled by
        // setAttributes and setChildren.
        this("",new StringVersion(""));
    }
    
    public Model(String name,Version version) {
        super(version);
        this.name = name;
        boxes = new ArrayList<Box>();
        connections = new ArrayList<Connection>();
        pictures = new ArrayList<Picture>();
    }

    public String getName() {
        return name;
    }

    /**
     * The name feeds getId, equals and hashCode, so renaming a model held in a hash-based
     * collection changes the bucket it belongs in.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public List<Box> getBoxes() {
        // The view reflects later adds and removes, and it throws UnsupportedOperationException if
        // the caller tries to change it.
        return Collections.unmodifiableList(boxes);
    }
    
    public void addBox(Box box) {
        boxes.add(box);
    }
    
    public void removeBox(Box box) {
        // Removes only the first element equal to the argument, and does nothing when there is no
        // such element.
        boxes.remove(box);
    }
    
    public List<Connection> getConnections() {
        return Collections.unmodifiableList(connections);
    }
    
    public void addConnection(Connection connection) {
        connections.add(connection);
    }
    
    public void removeConnection(Connection connection) {
        connections.remove(connection);
    }

    public List<Picture> getPictures() {
        return Collections.unmodifiableList(pictures);
    }

    public void addPicture(Picture picture) {
        pictures.add(picture);
    }
    
    public void removePicture(Picture picture) {
        pictures.remove(picture);
    }

    @Override
    public Model duplicate() {
        // Each child is duplicated and then given back the original's id. Without that, a copied
        // Picture would keep the fresh temporary id its constructor gives it, and locations would
        // stop matching, because ModelFilter.filterLocations matches locations to children by id.
        Model model = new Model(name,getVersion());
        for(Box box : boxes) {
            Box copy = box.duplicate();
            copy.setId(box.getId());
            model.addBox(copy);
        }
        for(Connection connection : connections) {
            Connection copy = connection.duplicate();
            copy.setId(connection.getId());
            model.addConnection(copy);
        }
        for(Picture picture : pictures) {
            Picture copy = picture.duplicate();
            copy.setId(picture.getId());
            model.addPicture(copy);
        }
        return model;
    }
    
    /* Persistable */
    
    @Override
    public String getId() {
        return name;
    }

    @Override
    public String getType() {
        return "model";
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
        List<Persistable> boxList = new ArrayList<Persistable>();
        // The order boxes, connections, pictures must match the indexes that setChildren reads.
        boxList.addAll(boxes);
        List<Persistable> connectionList = new ArrayList<Persistable>();
        connectionList.addAll(connections);
        List<Persistable> pictureList = new ArrayList<Persistable>();
        pictureList.addAll(pictures);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add(boxList);
        children.add(connectionList);
        children.add(pictureList);
        return children;
    }

    @Override
    public void setAttributes(NameValuePairList nvps) throws ModelException {
        name = nvps.get("name");
        setVersion(Version.parse(nvps.get("version")));
    }

    @Override
    public void setChildren(List<List<Persistable>> children) {
        // The children are appended to the existing lists. An element of the wrong class throws
        // ClassCastException.
        List<Persistable> boxList = children.get(0);
        for(Persistable persistable : boxList) {
            boxes.add((Box)persistable);
        }
        List<Persistable> connectionList = children.get(1);
        for(Persistable persistable : connectionList) {
            connections.add((Connection)persistable);
        }
        // Only a third list is read as pictures, so input with two lists leaves the picture list
        // empty.
        if(children.size()>2) {
            List<Persistable> pictureList = children.get(2);
            for(Persistable persistable : pictureList) {
                pictures.add((Picture)persistable);
            }
        }
    }
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof Model) {
            Model that = (Model)o;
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
        // Hashes the concatenation of the name and the version text, which keeps the hash
        // consistent with equals.
        return (name + getVersion()).hashCode();
    }
    
    @Override
    public String toString() {
        // The output leaves out the version and the pictures.
        return "(" + name + "," +
                     boxes + "," +
                     connections + 
               ")";
    }
}
