/*
 * Holds a named, versioned list of Component templates that is persisted as a separate unit. It
 * writes the name and version as attributes and the components as its one child group. Equality
 * and hashing use name plus version, so two palettes with the same name and version match whatever
 * components they hold.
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
 * Component Palette.
 */
public class ComponentPalette extends PaletteBase implements SeparatePersistable, Duplicatable, Serializable {
    private static final long serialVersionUID = 1L;

    private String name;    
    /**
     * Components in insertion order; changed only by addComponent and setChildren.
     */
    private List<Component> comps;
    
    public ComponentPalette() {
        this("", new StringVersion(""));    
    }
    
    public ComponentPalette(String name, Version version) {
        super(version);
        this.name = name;
        comps = new ArrayList<Component>();
    }

    public String getName() {
        return name;
    }

    public List<Component> getComponents() {
        return Collections.unmodifiableList(comps);
    }
    
    public void addComponent(Component component) {
        comps.add(component);
    }
    
    public ComponentPalette duplicate() {
        // Same name and version as the source, so the copy equals it, while every component inside
        // is a deep copy with a new id.
        ComponentPalette palette = new ComponentPalette(name, getVersion());
        for (Component component:comps) {
            palette.addComponent(component.duplicate());
        }
        return palette;
    }
    
    @Override
    public String getId() {
        // The name is also the persistence id.
        return name;
    }

    public String getType() {
        return "componentPalette";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList list = new NameValuePairList();
        list.put("name", name);
        list.put("version", getVersion().toString());
        return list;
    }
    
    @SuppressWarnings("unchecked")
    public List<List<Persistable>> getChildren() {
        // A raw list lets the components be passed out as a single Persistable group.
        List list = new ArrayList();
        list.addAll(comps);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add((List<Persistable>)list);
        return children;
    }

    public void setAttributes(NameValuePairList attributes) throws ModelException {
        this.name = attributes.get("name");
        setVersion(Version.parse(attributes.get("version")));
    }

    public void setChildren(List<List<Persistable>> children) {
        // Reads only the first group, casting each entry to Component and appending it to those
        // already held.
        for (Persistable persistable:children.get(0)) {
            comps.add((Component)persistable);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ComponentPalette) {
            ComponentPalette otherCp = (ComponentPalette)o;
            if(name.equals(otherCp.name) && getVersion().equals(otherCp.getVersion())) {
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
        // Built from the name followed by the version's string form, the same two parts that
        // equals compares.
        return (name+getVersion()).hashCode();
    }
    
    @Override
    public String toString() {
        return "(" + name + "," + comps + ")";
    }
}
