/*
 * Graphic for a single picture that displays the picture's filename. It is a leaf: it accepts no
 * drops, ignores add and remove, creates nothing and does not rotate. updateState re-reads the
 * filename from the Picture, and transfers wrap the picture's duplicate().
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.core.Picture;
import dk.telneto.model.graphic.base.PictureGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

public class PictureGraphicWrapper extends PictureGraphic implements CommonGraphicWrapper {
    private static final long serialVersionUID = 1L;
    private Picture pic;
    public PictureGraphicWrapper(AllGraphicConfig cfg,Picture pic) {
        super(cfg.getModelConfig(),pic.getFilename());
        this.pic = pic;
        GUISupport.setupDropAndDrag(this,this,cfg);
        GUISupport.setupContextMenus(this,this,cfg);
    }
    public boolean isReadonly() {
        return readonly;
    }
    @Override
    public boolean acceptItem(Object obj) {
        // Nothing can be dropped onto a picture, so addItem and removeItem are never used for
        // content.
        return false;
    }
    @Override
    public void addItem(AllGraphicConfig cfg,Object obj,Point pos) {
        // can't add to picture
    }
    @Override
    public void removeItem(CommonGraphicWrapper cgw) {
        // can't remove from picture
    }
    @Override
    public void updateState() {
        // Picks up a filename changed through the edit dialog.
        setFilename(pic.getFilename());
    }
    @Override
    public Object getRealObject() {
        return pic;
    }
    @Override
    public Transferable getTransferableObject() {
        // Wraps the result of duplicate() rather than the Picture shown here.
        return new ModelTransferable(pic.duplicate());
    }
    public String getId() {
        return "";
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
        // An empty array, since a picture holds no items.
        return new Object[0];
    }
}
