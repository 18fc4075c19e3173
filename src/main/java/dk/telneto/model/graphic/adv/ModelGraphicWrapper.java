/*
 * Swing graphic for a model that holds one child graphic per box, connection and picture and keeps
 * those children in step with the model. The constructor builds the children through the
 * overridable addBoxesAndConnections, then sizes itself and wires up drag and drop and context
 * menus. Each add writes the item into the model first and then appends its graphic. Each remove
 * takes the item out of the model and then removes its panel, and both finish with the child count
 * and size update. The rotation methods are fixed: isRotating is false, rotate does nothing and
 * the three getters return zero.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.core.Box;
import dk.telneto.model.core.Connection;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Model;
import dk.telneto.model.core.Picture;
import dk.telneto.model.graphic.base.GraphicLayout;
import dk.telneto.model.graphic.base.ModelGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

import javax.swing.JPanel;

public class ModelGraphicWrapper extends ModelGraphic implements CommonGraphicWrapper {
    private static final long serialVersionUID = 1L;
    protected ExtModel mod;
    /**
     * The display label is the model name, one space, then the version; updateState rebuilds it
     * the same way.
     */
    private static String label(Model mod) {
        return mod.getName() + " " + mod.getVersion();
    }
    /**
     * Children are appended in this order: all boxes, then all connections, then all pictures.
     */
    protected void addBoxesAndConnections(AllGraphicConfig cfg,ExtModel mod) {
        for (Box b : mod.getReal().getBoxes()) {
            add(new BoxGraphicWrapper(cfg,b));
        }
        for (Connection c : mod.getReal().getConnections()) {
            add(new ConnectionGraphicWrapper(cfg,c));
        }
        for (Picture p : mod.getReal().getPictures()) {
            add(new PictureGraphicWrapper(cfg,p));
        }
    }
    /**
     * The drop position is ignored in this layout: the graphic is appended at the end, then
     * addChild and upAutoSize run, as after every add in this class.
     */
    protected void addNewBox(AllGraphicConfig cfg,Box b,Point pos) {
        add(new BoxGraphicWrapper(cfg,b));
        addChild();
        upAutoSize();
    }
    protected void addNewConnection(AllGraphicConfig cfg,Connection c,Point pos) {
        add(new ConnectionGraphicWrapper(cfg,c));
        addChild();
        upAutoSize();
    }
    protected void addNewPicture(AllGraphicConfig cfg,Picture p,Point pos) {
        add(new PictureGraphicWrapper(cfg,p));
        addChild();
        upAutoSize();
    }
    /**
     * The constructor calls addBoxesAndConnections, which a subclass may override, before any
     * subclass field is assigned, so an override must use the cfg and mod passed to it.
     */
    protected ModelGraphicWrapper(AllGraphicConfig cfg,ExtModel mod,GraphicLayout gl) {
        // The initial child count covers boxes, connections and pictures.
        super(cfg.getModelConfig(),mod.getReal().getBoxes().size() + mod.getReal().getConnections().size() + mod.getReal().getPictures().size(),label(mod.getReal()),gl);
        this.mod = mod;
        addBoxesAndConnections(cfg,mod);
        autoSize();
        GUISupport.setupDropAndDrag(this,this,cfg);
        GUISupport.setupContextMenus(this,this,cfg);
    }
    public ModelGraphicWrapper(AllGraphicConfig cfg,ExtModel mod) {
        this(cfg,mod,GraphicLayout.SQUARE);
    }
    public boolean isReadonly() {
        return readonly;
    }
    @Override
    public boolean acceptItem(Object obj) {
        if (obj instanceof Box || obj instanceof Connection || obj instanceof Picture) {
            return true;
        }
        else {
            return false;
        }
    }
    @Override
    public void addItem(AllGraphicConfig cfg,Object obj,Point pos) {
        if (obj instanceof Box) {
            mod.getReal().addBox((Box)obj);
            addNewBox(cfg,(Box)obj,pos);
        }
        if (obj instanceof Connection) {
            mod.getReal().addConnection((Connection)obj);
            addNewConnection(cfg,(Connection)obj,pos);
        }
        if (obj instanceof Picture) {
            mod.getReal().addPicture((Picture)obj);
            addNewPicture(cfg,(Picture)obj,pos);
        }
    }
    @Override
    public void removeItem(CommonGraphicWrapper cgw) {
        Object real = cgw.getRealObject();
        if (real instanceof Box) {
            mod.getReal().removeBox((Box)real);
        }
        if (real instanceof Connection) {
            mod.getReal().removeConnection((Connection)real);
        }
        if (real instanceof Picture) {
            mod.getReal().removePicture((Picture)real);
        }
        remove((JPanel)cgw);
        removeChild();
        upAutoSize();
    }
    @Override
    public void updateState() {
        // Rebuilds the label from the current name and version after the model has been edited,
        // then resizes.
        setLbl(label(mod.getReal()));
        upAutoSize();
    }
    @Override
    public Model getRealObject() {
        return mod.getReal();
    }
    @Override
    public Transferable getTransferableObject() {
        return new ModelTransferable(mod.getReal().duplicate());
    }
    /**
     * The model name serves as the id.
     */
    public String getId() {
        return mod.getReal().getName();
    }
    @Override
    public boolean isRotating() {
        return false;
    }
    @Override
    public void rotate(double a,double h,double v) {
    }
    @Override
    public double getAngle() {
        return 0;
    }
    @Override
    public double getHor() {
        return 0;
    }
    @Override
    public double getVer() {
        return 0;
    }
    @Override
    public Object[] createNew() {
        return new Object[] { new Box(), new Connection(), new Picture() };
    }
}
