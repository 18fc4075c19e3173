/*
 * Holds static filters that each call model.duplicate and reshape the copy. The copy can have its
 * hardware figures cleared, its nested components flattened, its connections dropped, boxes with
 * repeated names dropped, or VM components turned into boxes of their own. It also holds two
 * helpers that build location lists for a model, one keeping the locations whose id matches a box,
 * connection or picture, and one adding grid cells for boxes named "VM #" followed by a number.
 * addLocations also sets those boxes' ids on the model it is given.
 */
package dk.telneto.model.core;

import dk.telneto.model.graphic.adv.BoxGraphicWrapper;
import dk.telneto.model.version.OneNumberVersion;

import java.util.ArrayList;
import java.util.List;

public class ModelFilter {
    
    public static Model hideHardware(Model model) {
        // getBoxes is a read-only view of the list, but its elements are the copy's Box objects,
        // so the setters act on them.
        Model mt = model.duplicate();
        List<Box> boxes = mt.getBoxes();
        for(Box box : boxes) {
            box.setCpu(0);
            box.setMem(0.0);
            box.setDisk(0.0);
        }
        return mt;
    }

    /**
     * Works depth first by repeatedly taking the first child until none is left, and moves every
     * visited component that has a parent from that parent into the box. For a box holding A,
     * which contains B, which contains C, the call on A ends with the box holding A, C and B, and
     * A stays because its parent is null.
     */
    private static void flattenComponents(Component component,Box box,Component parent) {
        while(!component.getComponents().isEmpty()) {
            flattenComponents(component.getComponents().get(0),box,component);
        }
        if(parent != null) {
            parent.removeComponent(component);
            box.addComponent(component);
        }
    }
    
    public static Model flattenComponents(Model model) {
        Model mt = model.duplicate();
        List<Box> boxes = mt.getBoxes();
        for(Box box : boxes) {
            // nc is read before the loop, so only the first nc entries of the box's component list
            // are processed.
            int nc = box.getComponents().size();
            for(int i=0;i<nc;i++) {
                flattenComponents(box.getComponents().get(i),box,null);
            }
        }
        return mt;
    }
    
    public static Model hideConnections(Model model) {
        Model mt = model.duplicate();
        while(!mt.getConnections().isEmpty()) {
            // Removes the first connection on each pass until the copy has none left.
            mt.removeConnection(mt.getConnections().get(0));
        }
        return mt;
    }
    
    public static Model removeDuplicates(Model model) {
        Model mt = model.duplicate();
        List<Box> boxes = mt.getBoxes();
        // Walks backward and removes a box when any earlier box has the same name, so the first
        // box of each name is kept. For names a, b, a, the box at index 2 matches the one at index
        // 0. Removing at index i does not shift the lower indexes that are still to be checked.
        for(int i=boxes.size()-1;i>=0;i--) {
            boolean f = false;
            for(int j=0;j<i;j++) {
                if(boxes.get(i).getName().equals(boxes.get(j).getName())) {
                    f = true;
                }
            }
            if(f) {
                mt.removeBox(boxes.get(i));
            }
        }
        return mt;
    }

    public static Model ignoreVMs(Model model) {
        Model mt = model.duplicate();
        int vno = 0;
        // Reads the input model's boxes but adds to and removes from the copy. A box qualifies
        // when it has exactly one top-level component whose first child has type VM.
        for(Box box : model.getBoxes()) {
            if(box.getComponents().size() == 1 &&
               box.getComponents().get(0).getComponents().size() > 0 &&
               box.getComponents().get(0).getComponents().get(0).getComptype() == ComponentType.VM) {
                for(Component component : box.getComponents().get(0).getComponents()) {
                    // Every child of that component becomes a box, not only the VM-typed ones. The
                    // counter runs across the whole model, so the boxes are named "VM #1", "VM #2"
                    // and so on, each with version 1 and the child's cpu, mem and disk.
                    vno++;
                    Box subBox = new Box("VM #" + vno,new OneNumberVersion(1),"","");
                    subBox.setCpu(component.getCpu());
                    subBox.setMem(component.getMem());
                    subBox.setDisk(component.getDisk());
                    for(Component subComponent : component.getComponents()) {
                        // The child's own components are added as they are, without being
                        // duplicated.
                        subBox.addComponent(subComponent);
                    }
                    mt.addBox(subBox);
                }
                mt.removeBox(box);
            }
        }
        return mt;
    }

    public static List<Location> filterLocations(List<Location> locations,Model model) {
        List<Location> filtered = new ArrayList<Location>();
        // Each location is checked against every box, connection and picture. Locations are kept
        // in their input order, and neither the list nor the model is changed.
        for(Location location : locations) {
            boolean found = false;
            for(Box box : model.getBoxes()) {
                // A location is kept if its id matches any box, connection or picture.
                if(location.getId().equals(box.getId())) {
                    found = true;
                }
            }
            for(Connection connection : model.getConnections()) {
                if(location.getId().equals(connection.getId())) {
                    found = true;
                }
            }
            for(Picture picture : model.getPictures()) {
                if(location.getId().equals(picture.getId())) {
                    found = true;
                }
            }
            if(found) {
                filtered.add(location);
            }
        }
        return filtered;
    }
    
    public static List<Location> addLocations(List<Location> locations,Model model,int dim,int num) {
        // The input list is copied, so new locations are added only to the returned list.
        List<Location> ll = new ArrayList<Location>(locations);
        int x = 0;
        for(Box box : model.getBoxes()) {
            if(box.getName().startsWith("VM #")) {
                // Fills a grid of dim columns, going along each row from left to right and
                // starting at row num. With dim 3 and num 5, the fourth VM box (x = 3) lands at
                // column 0, row 6. A dim of zero throws ArithmeticException.
                int ix = x % dim;
                int iy = num + x / dim;
                // Sets the box's id on the model passed in, so that the new location's id matches
                // it under filterLocations.
                box.setId(box.getName());
                ll.add(new Location(ix,iy,BoxGraphicWrapper.class.getName(),box.getId()));
                x++;
            }
        }
        return ll;
    }

}
