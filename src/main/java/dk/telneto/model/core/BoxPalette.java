/*
 * Holds a named, versioned collection of Box templates that is persisted as its own unit. Its
 * attributes are the name and version, and its single child group is the boxes. Identity and
 * equality rest on name and version rather than on a generated id.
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

/**
 * Box palette.
 */
public class BoxPalette extends PaletteBase implements SeparatePersistable, Duplicatable, Serializable {
    private static final long serialVersionUID = 1L;
    
    private String name;
    /**
     * Boxes in insertion order; only addBox, removeBox and setChildren change it.
     */
    private List<Box> boxes;
    
    public BoxPalette() {
        this("", new StringVersion(""));
    }
    
    public BoxPalette(String name, Version version) {
        super(version);
        this.name = name;
        boxes = new ArrayList<Box>();
    }

    public String getName() {
        return name;
    }
 
    public List<Box> getBoxes() {
        return Collections.unmodifiableList(boxes);
    }
    
    public void addBox(Box box) {
        boxes.add(box);
    }
    
    public void removeBox(Box box) {
        boxes.remove(box);
    }
    
    public BoxPalette duplicate() {
        // Keeps the same name and version, so the copy equals the original even though each
        // duplicated box inside gets a new id.
        BoxPalette palette = new BoxPalette(name, getVersion());
        for (Box box:boxes) {
            palette.addBox(box.duplicate());
        }
        return palette;
    }
    
    @Override
    public String getId() {
        // The palette name doubles as its persistence id.
        return name;
    }

    public String getType() {
        return "boxPalette";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList list = new NameValuePairList();
        list.put("name", name);
        list.put("version", getVersion().toString());
        return list;
    }

    @SuppressWarnings("unchecked")
    public List<List<Persistable>> getChildren() {
        List list = new ArrayList();
        list.addAll(boxes);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add((List<Persistable>)list);
        return children;
    }
    
    public void setAttributes(NameValuePairList attributes) throws ModelException {
        this.name = attributes.get("name");
        setVersion(Version.parse(attributes.get("version")));
    }    

    public void setChildren(List<List<Persistable>> children) {
        // Uses the first child group only, appending each entry as a Box to the boxes already
        // present.
        for (Persistable persistable:children.get(0)) {
            boxes.add((Box)persistable);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BoxPalette) {
            BoxPalette otherBp = (BoxPalette)o;
            if(name.equals(otherBp.name) && getVersion().equals(otherBp.getVersion())) {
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
        // Hashes the name joined with the version's string form, the same two parts that equals
        // compares.
        return (name+getVersion()).hashCode();
    }
    
    @Override
    public String toString() {
        return "(" + name + "," + boxes + ")";
    }
}
