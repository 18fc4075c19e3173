/*
 * Places one item on a grid, using integer cell coordinates, a class name, the id of the placed
 * item, an angle, and two doubles named hor and ver. It persists as a leaf with every field as an
 * attribute and no children. When loading, angle, hor and ver fall back to 0 if their keys are
 * absent, so data carrying only x, y, className and id still loads. Equality and hash consider
 * only x and y, so locations for different items on the same cell are equal.
 */
package dk.telneto.model.core;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Location implements Persistable, Cloneable, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private int x;
    
    private int y;
    
    private String clazz;

    private String id;
    
    private int angle;
    
    private double hor;
    
    private double ver;
    
    public Location() {
        // Gives cell (0,0), an empty class name and id, and zero for the angle, hor and ver.
        this(0,0,"","");
    }
    
    public Location(int x,int y,String clazz,String id) {
        this(x,y,clazz,id,0);
    }
    
    public Location(int x,int y,String clazz,String id,int angle) {
        this(x,y,clazz,id,angle,0.0,0.0);
    }

    public Location(int x,int y,String clazz,String id,int angle,double hor,double ver) {
        this.x = x;
        this.y = y;
        this.clazz = clazz;
        this.id = id;
        this.angle = angle;
        this.hor = hor;
        this.ver = ver;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getClazz() {
        return clazz;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getAngle() {
        return angle;
    }

    public double getHor() {
        return hor;
    }

    public double getVer() {
        return ver;
    }

    /**
     * Moving changes x and y, and therefore equals and hashCode. A location held in a hash-based
     * collection has to be taken out before it is moved.
     */
    public void move(int dx,int dy) {
        this.x += dx;
        this.y += dy;
    }

    @Override
    public Location clone() {
        // Builds a new Location from the field values rather than calling Object.clone.
        return new Location(x,y,clazz,id,angle,hor,ver);
    }
    
    /* Persistable */

    public String getName() {
        // The name is always empty, and the id is what identifies the placed item.
        return "";
    }

    @Override
    public String getType() {
        return "location";
    }

    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList nvps = new NameValuePairList();
        nvps.put("x",Integer.toString(x));
        nvps.put("y",Integer.toString(y));
        // Stored under the key "className", and setAttributes reads the same key back.
        nvps.put("className",clazz);
        nvps.put("id",id);
        nvps.put("angle",Integer.toString(angle));
        nvps.put("hor",Double.toString(hor));
        nvps.put("ver",Double.toString(ver));
        return nvps;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        return new ArrayList<List<Persistable>>();
    }

    @Override
    public void setAttributes(NameValuePairList nvps) throws ModelException {
        // x and y have no default, so a missing or non-numeric value throws NumberFormatException.
        x = Integer.parseInt(nvps.get("x"));
        y = Integer.parseInt(nvps.get("y"));
        clazz = nvps.get("className");
        id = nvps.get("id");
        angle = nvps.get("angle")!=null ? Integer.parseInt(nvps.get("angle")) : 0;
        hor = nvps.get("hor")!=null ? Double.parseDouble(nvps.get("hor")) : 0.0;
        ver = nvps.get("ver")!=null ? Double.parseDouble(nvps.get("ver")) : 0.0;
    }

    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Location) {
            Location that = (Location)o;
            if(this.x == that.x && this.y == that.y) {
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
        // Consistent with equals, since equal points give equal sums. Different points can
        // collide, for example (1,2) and (2,1) both hash to 3 without being equal.
        return x+y;
    }

    @Override
    public String toString() {
        return "(" + x + "," +
                     y + "," +
                     clazz + "," +
                     id + "," +
                     angle + "," +
                     hor + "," +
                     ver +
               ")";
    }

}
