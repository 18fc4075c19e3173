/*
 * Models a versioned software component with vendor, name, status, component type and CPU, memory
 * and disk figures, and it can hold nested components to any depth. Like Box, it persists as a
 * name/value attribute list plus one child group of subcomponents, and its id string alone decides
 * identity. A fresh instance gets a temporary id from the clock and a shared counter, which setId
 * or setAttributes later replaces. duplicate copies the whole subtree, and each node receives its
 * own temporary id.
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
 * Component.
 */
public class Component extends Versioned implements Persistable, Duplicatable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every Component and bumped on each construction, including copies made by
     * duplicate.
     */
    private static long tmpCount = 0;

    private String vendor;
    private String name;        
    private ComponentStatus status;
    private ComponentType comptype;
    /**
     * Nested subcomponents in insertion order.
     */
    private List<Component> comps;
    private int cpu;
    private double mem;
    private double disk;
    /**
     * The only field that equals and hashCode look at.
     */
    private String id;

    public Component() {
        // Blank fields with LOCAL status, APP type and zero resources, ready for setAttributes and
        // setChildren.
        this("", "", new StringVersion(""), ComponentStatus.LOCAL);
    }
    
    public Component(String vendor, String name, Version version, ComponentStatus status) {
        this(vendor, name, version, status, ComponentType.APP, 0, 0, 0);
    }
    
    public Component(String vendor, String name, Version version, ComponentStatus status, ComponentType comptype, int cpu, double mem, double disk) {
        super(version);
        this.vendor = vendor;
        this.name = name;
        this.status = status;
        this.comptype = comptype;
        this.cpu = cpu;
        this.mem = mem;
        this.disk = disk;
        this.comps = new ArrayList<Component>();
        // Temporary id from the current time in milliseconds and a running count, so components
        // built in the same millisecond still differ.
        this.id = "tmpcomponent#" + System.currentTimeMillis() + "#" + tmpCount++;
    }    

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public ComponentStatus getStatus() {
        return status;
    }

    public List<Component> getComponents() {
        return Collections.unmodifiableList(comps);
    }
    
    public void addComponent(Component component) {
        comps.add(component);
    }
    
    public void removeComponent(Component component) {
        comps.remove(component);
    }

    public ComponentType getComptype() {
        return comptype;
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
     * For example, 12 becomes "Component#12".
     */
    public void setId(int i) {
        setId("Component#" + i);
    }
    
    public Component duplicate() {
        // The version object is passed on as is, while status, type and resources are copied. The
        // loop below recurses through duplicate, so nested components at every depth are copied.
        Component component = new Component(vendor, name, getVersion(), status, comptype, cpu, mem, disk);
        for (Component comp:comps) {
            component.addComponent(comp.duplicate());
        }
        return component;
    }
    
    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return "component";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList list = new NameValuePairList();
        list.put("vendor", vendor);
        list.put("name", name);
        list.put("status", status.toString());
        list.put("comptype", comptype.toString());
        list.put("version", getVersion().toString());
        // Resource figures are written only for virtual machines. For other types they are left
        // out, and setAttributes restores them as 0.
        if (comptype == ComponentType.VM) {
            list.put("cpu", Integer.toString(cpu));
            list.put("mem", Util.intOrDoubleToString(mem));
            list.put("disk", Util.intOrDoubleToString(disk));
        }
        list.put("id", id);
        return list;
    }

    @SuppressWarnings("unchecked")
    public List<List<Persistable>> getChildren() {
        // A raw list hands the subcomponents out as one Persistable child group.
        List list = new ArrayList();
        list.addAll(comps);
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        children.add((List<Persistable>)list);
        return children;
    }

    public void setAttributes(NameValuePairList attributes) throws ModelException {
        setVersion(Version.parse(attributes.get("version")));
        this.vendor = attributes.get("vendor");
        this.name = attributes.get("name");
        // Status is matched on its display text, for example "Failover passive" gives
        // REMOTE_FAILOVER_PASSIVE. Unlike comptype it has no fallback, and a missing or unmatched
        // value yields null.
        this.status = ComponentStatus.parse(attributes.get("status"));
        // Type is matched the same way, with "Virtual Machine" giving VM, and APP is used when the
        // attribute is absent.
        this.comptype = attributes.get("comptype")!=null?ComponentType.parse(attributes.get("comptype")):ComponentType.APP;
        try {
            // Missing numbers default to 0, and text that does not parse is reported as a
            // ModelException quoting the value.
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
        // Appends the first child group's entries as Components, keeping any already present.
        for (Persistable persistable:children.get(0)) {
            comps.add((Component)persistable);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Component) {
            Component otherComponent = (Component)o;
            // Equal only when ids match, so a fresh duplicate does not equal its source.
            if(id.equals(otherComponent.id)) {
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
        return "(" + vendor + "," + name + "," + status + "," + comptype + "," + comps + "," + cpu + "," + mem + "," + disk + "," + id + ")";
    }
}
