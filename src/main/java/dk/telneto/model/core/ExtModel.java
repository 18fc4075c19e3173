/*
 * Wraps a Model with layout data, meaning a list of locations and two grid dimensions, plus the
 * path of the file it is stored in, and persists all of it as one element. Its attributes are the
 * model's own plus dimX and dimY. Its children are the model's child lists with the location list
 * appended last, and setChildren undoes this by taking the last list as locations and passing the
 * rest to the model. The wrapped model is fixed at construction, while the locations and
 * dimensions can be replaced.
 */
package dk.telneto.model.core;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.SeparatePersistable;

import java.util.ArrayList;
import java.util.List;

public class ExtModel implements SeparatePersistable {

    private Model real;
    private List<Location> locations;
    private int dimX;
    private int dimY;
    
    private String store;

    public ExtModel() {
        // Uses an empty model and zero dimensions, so the store path is built from the empty
        // model's name and version.
        this(new Model(),new ArrayList<Location>(),0,0);
    }
    
    public ExtModel(Model real,List<Location> locations,int dimX,int dimY) {
        this.real = real;
        this.locations = locations;
        this.dimX = dimX;
        this.dimY = dimY;
        // The path is computed once, in the working directory, from the model's name and version;
        // a model named "core" whose version prints as "2" gives "core 2.xml". Renaming the model
        // later does not change it, and only setStore does.
        this.store = System.getProperty("user.dir") + 
                     System.getProperty("file.separator") + 
                     real.getName() + " " + real.getVersion() + ".xml";
    }

    public Model getReal() {
        return real;
    }

    public List<Location> getLocations() {
        // Returns the live list, so changes the caller makes to it change this object's locations.
        return locations;
    }
    
    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
    
    public int getDimX() {
        return dimX;
    }
    
    public void setDimX(int dimX) {
        this.dimX = dimX;
    }
    
    public int getDimY() {
        return dimY;
    }
    
    public void setDimY(int dimY) {
        this.dimY = dimY;
    }
    
    /* SeparatePersistable */

    @Override
    public String getId() {
        return real.getId();
    }

    @Override
    public String getType() {
        return "extModel";
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public void setStore(String store) {
        this.store = store;
    }

    @Override
    public NameValuePairList getAttributes() {
        // Adds the two keys to the list that real.getAttributes returns. Model builds a fresh list
        // on each call, so the model itself is not altered.
        NameValuePairList nvps = real.getAttributes();
        nvps.put("dimX",Integer.toString(dimX));
        nvps.put("dimY",Integer.toString(dimY));
        return nvps;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        List<List<Persistable>> children = real.getChildren();
        List<Persistable> locationList = new ArrayList<Persistable>();
        locationList.addAll(locations);
        // The location list must be the last entry, because setChildren takes it from that
        // position.
        children.add(locationList);
        return children;
    }

    @Override
    public void setAttributes(NameValuePairList nvps) throws ModelException {
        real.setAttributes(nvps);
        // Integer.parseInt throws NumberFormatException when a dimension is absent or not an
        // integer.
        dimX = Integer.parseInt(nvps.get("dimX"));
        dimY = Integer.parseInt(nvps.get("dimY"));
    }

    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
        // The locations are appended to the existing list.
        List<Persistable> locationList = children.get(children.size()-1);
        for(Persistable p : locationList) {
            locations.add((Location)p);
        }
        // The caller's list is shortened in place before the rest goes to the model. Model then
        // finds boxes at index 0 and connections at index 1.
        children.remove(children.size()-1);
        real.setChildren(children);
    }
    
    @Override
    public String toString() {
        return "(" + real + ","+
                     locations+ "," + 
                     dimX+ "," + 
                     dimY + 
               ")";
    }

}
