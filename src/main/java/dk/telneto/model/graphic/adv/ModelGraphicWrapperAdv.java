/*
 * Grid-placed model graphic in which each cell of the grid from calcGrid holds exactly one child,
 * so a child's index is row times grid width plus column. A cell holds either an item graphic or
 * an EmptyGraphicWrapper placeholder. Initial cells come from the model's saved locations, or fill
 * in order when there are none. Adding an item replaces the placeholder under the drop point and
 * rewrites the model's locations from getLocations. Removing an item leaves a placeholder at the
 * same index. getLocations walks the grid, renumbers item ids by position and reports each cell's
 * class, id and connection rotation.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.core.Box;
import dk.telneto.model.core.Connection;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Location;
import dk.telneto.model.core.Picture;
import dk.telneto.model.graphic.base.BaseGraphic;
import dk.telneto.model.graphic.base.GraphicLayout;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class ModelGraphicWrapperAdv extends ModelGraphicWrapper {
    private static final long serialVersionUID = 1L;
    /**
     * Used for the placeholders created in removeItem; it is assigned only after the super
     * constructor returns, so it is still null while the initial cells are built.
     */
    private AllGraphicConfig cfg;
    @Override
    protected void addBoxesAndConnections(AllGraphicConfig cfg,ExtModel mod) {
        // Cells are visited row by row, so the child added for (w, h) lands at index h * width +
        // w, the index the add and remove methods later compute.
        final BaseGraphic.Grid grid = calcGrid();
        for (int h = 0; h < grid.getH(); h++) {
            for (int w = 0; w < grid.getW(); w++) {
                // With no saved locations, cell index k fills boxes first, then connections, then
                // pictures, then placeholders. For example, with 2 boxes, 1 connection and a 2 by
                // 2 grid, cells 0 and 1 get the boxes, cell 2 gets connection 2 - 2 = 0, and cell
                // 3 is empty.
                if (mod.getLocations() == null) {
                    if (h*grid.getW()+w < mod.getReal().getBoxes().size()) {
                        add(new BoxGraphicWrapper(cfg,mod.getReal().getBoxes().get(h*grid.getW()+w)));
                    }
                    else if (h*grid.getW()+w < mod.getReal().getBoxes().size()+mod.getReal().getConnections().size()) {
                        add(new ConnectionGraphicWrapper(cfg,mod.getReal().getConnections().get(h*grid.getW()+w-mod.getReal().getBoxes().size())));
                    }
                    else if (h*grid.getW()+w < mod.getReal().getBoxes().size()+mod.getReal().getConnections().size()+mod.getReal().getPictures().size()) {
                        add(new PictureGraphicWrapper(cfg,mod.getReal().getPictures().get(h*grid.getW()+w-mod.getReal().getBoxes().size()-mod.getReal().getConnections().size())));
                    }
                    else {
                        add(new EmptyGraphicWrapper(cfg));
                    }
                }
                else {
                    // Tracks whether any saved location produced a graphic for this cell; if none
                    // did, a placeholder keeps the index mapping intact.
                    boolean set = false;
                    for (Location l : mod.getLocations()) {
                        // A location matches a cell by its x and y, then matches an item by stored
                        // class name and id.
                        if (l.getX() == w && l.getY() == h) {
                            for (Box b : mod.getReal().getBoxes()) {
                                if (l.getClazz().equals(BoxGraphicWrapper.class.getName()) && l.getId().equals(b.getId())) {
                                    add(new BoxGraphicWrapper(cfg,b));
                                    set = true;
                                    break;
                                }
                            }
                            for (Connection c : mod.getReal().getConnections()) {
                                if (l.getClazz().equals(ConnectionGraphicWrapper.class.getName()) && l.getId().equals(c.getId())) {
                                    ConnectionGraphicWrapper cgw = new ConnectionGraphicWrapper(cfg,c);
                                    // Angles are saved in degrees and converted to radians here,
                                    // so 90 becomes π/2.
                                    cgw.setAngle(l.getAngle()*Math.PI/180.0);
                                    cgw.setVer(l.getVer());
                                    cgw.setHor(l.getHor());
                                    add(cgw);
                                    set = true;
                                    break;
                                }
                            }
                            for (Picture p : mod.getReal().getPictures()) {
                                if (l.getClazz().equals(PictureGraphicWrapper.class.getName()) && l.getId().equals(p.getId())) {
                                    add(new PictureGraphicWrapper(cfg,p));
                                    set = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!set) {
                        add(new EmptyGraphicWrapper(cfg));
                    }
                }
            }
        }
    }
    @Override
    protected void addNewBox(AllGraphicConfig cfg,Box b,Point pos) {
        final BaseGraphic.Grid grid = calcGrid();
        // Maps the pixel drop point to a cell by integer division. For example, a width of 400, a
        // grid width of 4 and x = 250 give column 250 * 4 / 400 = 2.
        int w = pos.x * grid.getW() / getWidth();
        int h = pos.y * grid.getH() / getHeight();
        int pos2 = h * grid.getW() + w;
        // The current occupant of the cell is removed and the new graphic is inserted at the same
        // index, so every other child keeps its position.
        remove(pos2);
        add(new BoxGraphicWrapper(cfg,b),pos2);
        // mod.getLocations() must not be null here. The entry added here is immediately replaced
        // by the full list that getLocations rebuilds from the grid.
        mod.getLocations().add(new Location(w,h,BoxGraphicWrapper.class.getName(),b.getId()));
        mod.setLocations(getLocations());
        addChild();
        upAutoSize();
    }
    @Override
    protected void addNewConnection(AllGraphicConfig cfg,Connection c,Point pos) {
        final BaseGraphic.Grid grid = calcGrid();
        int w = pos.x * grid.getW() / getWidth();
        int h = pos.y * grid.getH() / getHeight();
        int pos2 = h * grid.getW() + w;
        remove(pos2);
        add(new ConnectionGraphicWrapper(cfg,c),pos2);
        mod.getLocations().add(new Location(w,h,ConnectionGraphicWrapper.class.getClass().getName(),c.getId()));
        mod.setLocations(getLocations());
        addChild();
        upAutoSize();
    }
    @Override
    protected void addNewPicture(AllGraphicConfig cfg,Picture p,Point pos) {
        final BaseGraphic.Grid grid = calcGrid();
        int w = pos.x * grid.getW() / getWidth();
        int h = pos.y * grid.getH() / getHeight();
        int pos2 = h * grid.getW() + w;
        remove(pos2);
        add(new PictureGraphicWrapper(cfg,p),pos2);
        mod.getLocations().add(new Location(w,h,PictureGraphicWrapper.class.getClass().getName(),p.getId()));
        mod.setLocations(getLocations());
        addChild();
        upAutoSize();
    }
    public ModelGraphicWrapperAdv(AllGraphicConfig cfg,ExtModel mod) {
        super(cfg,mod,GraphicLayout.SUPER_SQUARE);
        this.cfg = cfg;
    }
    /**
     * Every grid cell must hold a child that implements CommonGraphicWrapper. As a side effect,
     * item ids are renumbered from 1 per kind in row-major order. For example, boxes in cells 0
     * and 3 become ids 1 and 2, and these are the ids the saved locations then refer to.
     */
    public List<Location> getLocations() {
        List<Location> locs = new ArrayList<Location>();
        BaseGraphic.Grid grid = calcGrid();
        int b = 0;
        int c = 0;
        int p = 0;
        for (int h = 0; h < grid.getH(); h++) {
            for (int w = 0; w < grid.getW(); w++) {
                CommonGraphicWrapper current = (CommonGraphicWrapper)getComponent(h*grid.getW()+w);
                if (current instanceof BoxGraphicWrapper) {
                    b++;
                    Box ebx = (Box)current.getRealObject();
                    ebx.setId(b);
                    locs.add(new Location(w,h,current.getClass().getName(),ebx.getId()));
                }
                if (current instanceof ConnectionGraphicWrapper) {
                    // The angle is converted from radians back to degrees and rounded to an int,
                    // so π/2 is saved as 90.
                    double ao = ((ConnectionGraphicWrapper)current).getAngle() * 180 / Math.PI;
                    double vo = ((ConnectionGraphicWrapper)current).getVer();
                    double ho = ((ConnectionGraphicWrapper)current).getHor();
                    c++;
                    Connection ecn = (Connection)current.getRealObject();
                    ecn.setId(c);
                    locs.add(new Location(w,h,current.getClass().getName(),ecn.getId(),(int)Math.round(ao),ho,vo));
                }
                if (current instanceof PictureGraphicWrapper) {
                    p++;
                    Picture epc = (Picture)current.getRealObject();
                    epc.setId(p);
                    locs.add(new Location(w,h,current.getClass().getName(),epc.getId()));
                }
            }
        }
        return locs;
    }
    @Override
    public void removeItem(CommonGraphicWrapper cgw) {
        // Finds the wrapper's index. Inserting the placeholder there shifts the wrapper one place
        // right, so the super call removes it and the placeholder takes its cell.
        int pos = -1;
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) == cgw) {
                pos = i;
            }
        }
        add(new EmptyGraphicWrapper(cfg),pos);
        super.removeItem(cgw);
    }
}
