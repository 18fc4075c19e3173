/*
 * Models a versioned hardware or system box with a vendor, model, box type, CPU, memory and disk
 * figures, and a list of Components. It persists as a flat name/value attribute list plus one
 * child group of components. getAttributes and getChildren write it out, and setAttributes and
 * setChildren fill a no-arg instance back in. Identity is the id string alone, which starts as a
 * time-based temporary value until setId or setAttributes replaces it. duplicate makes a deep copy
 * of the component tree under a fresh temporary id.
 */
package dk.telneto.model.core;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.Util;
import dk.telneto.model.Version;
import dk.telneto.model.Versioned;
import dk.telneto.model.version.StringVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Box.
 */
public class Box extends Versioned implements Persistable, Duplicatable, Serializable {
    private static final long serialVersionUID = 1L;
    
    private String name;
    private String vendor;
    private String model;
    /**
     * Owned components in insertion order, shown to callers only read-only and changed through
     * addComponent, removeComponent and setChildren.
     */
    private List<Component> comps;
    private BoxType boxtype;
    private int cpu;
    private double mem;
    private double disk;
    /**
     * Sole basis of equals and hashCode; starts as "tmpbox#" plus the construction time in
     * milliseconds.
     */
    private String id;
    
    /**
     * Empty name, vendor, model and version, type SINGLE_SYS and zero resources, ready for
     * setAttributes and setChildren to fill in.
     */
    public Box() {
        this("", new StringVersion(""), "", "");
    }
    
    public Box(String name, Version version, String vendor, String model) {
        this(name, version, vendor, model, BoxType.SINGLE_SYS, 0, 0, 0);
    }
    
    public Box(String name, Version version, String vendor, String model, BoxType boxtype, int cpu, double mem, double disk) {
        super(version);
        this.name = name;
        this.vendor = vendor;
        this.model = model;
        this.comps = new ArrayList<Component>();
        this.boxtype = boxtype;
        this.cpu = cpu;
        this.mem = mem;
        this.disk = disk;
        this.id = "tmpbox#" + System.currentTimeMillis();
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<Component> getComponents() {
        // A read-only view, so callers see later adds and removes but cannot change the list
        // through it.
        return Collections.unmodifiableList(comps);
    }
    
    public void addComponent(Component component) {
        comps.add(component);
    }
    
    public void removeComponent(Component component) {
        // Removes the first component equal to the argument, which for Component means the one
        // with the same id.
        comps.remove(component);
    }

    public BoxType getBoxtype() {
        return boxtype;
    }
    
    public int getCpu() {
        return cpu;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public double getMem() {
        return mem;
    }

    public void setMem(double mem) {
        this.mem = mem;
    }

    public double getDisk() {
        return disk;
    }

    public void setDisk(double disk) {
        this.disk = disk;
    }

    public void setId(String id) {
        this.id = id;        
    }
    
    /**
     * Turns an index into a lasting id, for example 7 becomes "Box#7".
     */
    public void setId(int i) {
        setId("Box#" + i);
    }
    
    public Box duplicate() {
        // The new box gets its own temporary id, so the copy is not equal to the original, and
        // each component is duplicated and so also gets a new id.
        Box box = new Box(name, getVersion(), vendor, model, boxtype, cpu, mem, disk);
        for (Component component:comps) {
            box.addComponent(component.duplicate());
        }
        return box;
    }
    
    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return "box";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList list = new NameValuePairList();
        list.put("name", name);
        list.put("vendor", vendor);
        list.put("model", model);
        list.put("version", getVersion().toString());
        list.put("boxtype", boxtype.toString());
        // Only system boxes store a CPU count.
        if (boxtype == BoxType.SINGLE_SYS || boxtype == BoxType.MULTI_SYS) {
            list.put("cpu", Integer.toString(cpu));
        }
        // Memory and disk are stored for system and disk boxes. Firewall and load balancer boxes
        // store neither, so setAttributes reads those back as 0.
        if (boxtype == BoxType.SINGLE_SYS || boxtype == BoxType.MULTI_SYS || boxtype == BoxType.SINGLE_DISK || boxtype == BoxType.MULTI_DISK) {
            list.put("mem", Util.intOrDoubleToString(mem));
            list.put("disk", Util.intOrDoubleToString(disk));
        }
        list.put("id", id);
        return list;
    }

    @SuppressWarnings("unchecked")
    public List<List<Persistable>> getChildren() {
        // A raw list lets the components be handed out as Persistable without copying them one by
        // one; the result is a single child group.
        List list = new ArrayList();
        list.addAll(comps);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add((List<Persistable>)list);
        return children;
    }

    public void setAttributes(NameValuePairList attributes) throws ModelException {
        setVersion(Version.parse(attributes.get("version")));        
        this.name = attributes.get("name");
        this.vendor = attributes.get("vendor");
        this.model = attributes.get("model");
        // Box types are matched on their display text, so "Multiple systems" reads back as
        // MULTI_SYS; an absent value falls back to SINGLE_SYS.
        this.boxtype = attributes.get("boxtype")!=null?BoxType.parse(attributes.get("boxtype")):BoxType.SINGLE_SYS;
        try {
            // Absent numbers become 0, and text that does not parse becomes a ModelException
            // naming the field and the bad value.
            this.cpu = attributes.get("cpu")!=null?Integer.parseInt(attributes.get("cpu")):0;
        } catch (NumberFormatException e) {
            throw new ModelException("'" + attributes.get("cpu") + "' is not a valid value for Cpu"); 
        }
        try {
            this.mem = attributes.get("mem")!=null?Double.parseDouble(attributes.get("mem")):0;
        } catch (NumberFormatException e) {
            throw new ModelException("'" + attributes.get("mem") + "' is not a valid value for Mem"); 
        }
        try {
            this.disk = attributes.get("disk")!=null?Double.parseDouble(attributes.get("disk")):0;
        } catch (NumberFormatException e) {
            throw new ModelException("'" + attributes.get("disk") + "' is not a valid value for Disk"); 
        }
        this.id = attributes.get("id");
    }


    public void setChildren(List<List<Persistable>> children) {
        // Reads only the first child group and appends its entries, each of which must be a
        // Component, to any components already held.
        for (Persistable persistable:children.get(0)) {
            comps.add((Component)persistable);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Box) {
            Box otherBox = (Box)o;
            // Two boxes are equal exactly when their ids match, whatever their other fields hold.
            if(id.equals(otherBox.id)) {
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
        return "(" + name + "," + vendor + "," + model + "," + comps + "," + boxtype + "," + cpu + "," + mem + "," + disk + "," + id + ")";
    }
}
