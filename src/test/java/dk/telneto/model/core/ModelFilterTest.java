/*
 * Unit tests for the static filters of ModelFilter, run on small models built in code without a
 * window. box adds a box with the given id, name and components to a model; comp builds a local
 * component tree; names joins box or component names with commas. Each filter returns a new model,
 * and several tests also check that the source model is unchanged.
 */
package dk.telneto.model.core;

import static org.junit.Assert.assertEquals;

import dk.telneto.model.version.OneNumberVersion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ModelFilterTest {
    private static Box box(Model m,String id,String name,Component... comps) {
        Box b = new Box(name,new OneNumberVersion(1),"","");
        b.setId(id);
        for (Component c : comps) {
            b.addComponent(c);
        }
        m.addBox(b);
        return b;
    }

    private static Component comp(String name,ComponentType type,Component... comps) {
        // VM components get 2, and all others 0, in the argument that a split VM box later reports
        // as its cpu.
        Component c = new Component("",name,new OneNumberVersion(1),ComponentStatus.LOCAL,type,type == ComponentType.VM ? 2 : 0,4,1);
        for (Component s : comps) {
            c.addComponent(s);
        }
        return c;
    }

    private static String names(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            // Lists may mix boxes and components; anything that is not a Box is cast to Component.
            sb.append(sb.length() > 0 ? "," : "").append(o instanceof Box ? ((Box)o).getName() : ((Component)o).getName());
        }
        return sb.toString();
    }

    @Test
    public void ignoreVMsSplitsOnlyHostsWithOneComponentLedByAVM() throws Exception {
        Model m = new Model("m",new OneNumberVersion(1));
        // host1 and host2 have a single component whose first child is a VM, so they are split;
        // two has a second component and appfirst leads with an app, so both stay.
        box(m,"a","host1",comp("hv",ComponentType.APP,comp("vm1",ComponentType.VM,comp("app",ComponentType.APP)),comp("vm2",ComponentType.VM)));
        box(m,"b","two",comp("hv",ComponentType.APP,comp("vm",ComponentType.VM)),comp("other",ComponentType.APP));
        box(m,"c","appfirst",comp("hv",ComponentType.APP,comp("app",ComponentType.APP),comp("vm",ComponentType.VM)));
        box(m,"d","host2",comp("hv",ComponentType.APP,comp("vm3",ComponentType.VM)));
        Model f = ModelFilter.ignoreVMs(m);
        // Kept boxes come first, then one box per VM, numbered across hosts from VM #1 to VM #3.
        assertEquals("two,appfirst,VM #1,VM #2,VM #3",names(f.getBoxes()));
        assertEquals(4,m.getBoxes().size());
        Box vm1 = f.getBoxes().get(2);
        // The VM box takes the VM's cpu of 2, and the VM's own children become its components.
        assertEquals(2,vm1.getCpu());
        assertEquals("app",names(vm1.getComponents()));

        // With 2 columns starting at row 5, only the three VM boxes get locations, filled left to
        // right: VM #1 at (0,5), VM #2 at (1,5), and VM #3 wrapping to (0,6).
        List<Location> ll = ModelFilter.addLocations(new ArrayList<Location>(),f,2,5);
        assertEquals("[(0,5,dk.telneto.model.graphic.adv.BoxGraphicWrapper,VM #1,0,0.0,0.0), "
                + "(1,5,dk.telneto.model.graphic.adv.BoxGraphicWrapper,VM #2,0,0.0,0.0), "
                + "(0,6,dk.telneto.model.graphic.adv.BoxGraphicWrapper,VM #3,0,0.0,0.0)]",ll.toString());
    }

    @Test
    public void removeDuplicatesKeepsTheFirstOfEachName() throws Exception {
        Model m = new Model("m",new OneNumberVersion(1));
        box(m,"1","A");
        box(m,"2","B");
        box(m,"3","A");
        box(m,"4","B");
        box(m,"5","C");
        // Boxes 3 and 4 repeat the names A and B and are dropped; the ids show that the first box
        // of each name is kept and C keeps id 5.
        Model f = ModelFilter.removeDuplicates(m);
        assertEquals("A,B,C",names(f.getBoxes()));
        assertEquals("1",f.getBoxes().get(0).getId());
        assertEquals("5",f.getBoxes().get(2).getId());
    }

    @Test
    public void flattenMovesEveryNestedComponentIntoTheBox() throws Exception {
        Model m = new Model("m",new OneNumberVersion(1));
        // a holds b, which holds c, and also holds d; e is a sibling of a.
        box(m,"1","A",comp("a",ComponentType.APP,comp("b",ComponentType.APP,comp("c",ComponentType.APP)),comp("d",ComponentType.APP)),comp("e",ComponentType.DB));
        Box b = ModelFilter.flattenComponents(m).getBoxes().get(0);
        // The flattened order puts the top-level a and e first, then c ahead of b and d.
        assertEquals("a,e,c,b,d",names(b.getComponents()));
        assertEquals(0,b.getComponents().get(0).getComponents().size());
        // In the source box, a still holds b and d, so flattening worked on copies.
        assertEquals("b,d",names(m.getBoxes().get(0).getComponents().get(0).getComponents()));
    }

    @Test
    public void filterLocationsKeepsThoseOfRemainingBoxesAndConnections() throws Exception {
        Model m = new Model("m",new OneNumberVersion(1));
        box(m,"Box#1","A");
        Connection c = new Connection(new OneNumberVersion(1),"tcp");
        c.setId("Connection#1");
        m.addConnection(c);
        List<Location> ll = new ArrayList<Location>();
        ll.add(new Location(0,0,"x","Box#1"));
        ll.add(new Location(1,0,"x","Box#2"));
        ll.add(new Location(2,0,"x","Connection#1"));
        ll.add(new Location(3,0,"x","Picture#1"));
        // Locations whose id matches no box or connection in the filtered model are dropped, here
        // Box#2 and Picture#1; hideConnections also drops Connection#1.
        assertEquals("[(0,0,x,Box#1,0,0.0,0.0), (2,0,x,Connection#1,0,0.0,0.0)]",ModelFilter.filterLocations(ll,ModelFilter.hideHardware(m)).toString());
        assertEquals("[(0,0,x,Box#1,0,0.0,0.0)]",ModelFilter.filterLocations(ll,ModelFilter.hideConnections(m)).toString());
    }
}
