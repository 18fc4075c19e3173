package dk.telneto.model.graphic.adv;

import dk.telneto.model.Util;
import dk.telneto.model.core.Box;
import dk.telneto.model.core.BoxType;
import dk.telneto.model.core.Component;
import dk.telneto.model.core.ComponentStatus;
import dk.telneto.model.graphic.base.BoxGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

import javax.swing.JPanel;

/**
 * Swing panel that shows one Box. The child ComponentGraphicWrapper panels mirror the box's
 * component list and are kept in step by addItem and removeItem.
 */
public class BoxGraphicWrapper extends BoxGraphic implements CommonGraphicWrapper {
	
	private static final long serialVersionUID = 1L;

	private Box box;
	
	/**
	 * Create box label text.
	 * 
	 * @param box box
	 * @return label text
	 */
	private static String label(Box box) { 
		// Vendor and model are joined only to test whether either is non-empty. Name "db1" with no
		// vendor or model gives "db1"; vendor "V" and model "M" give "db1 (V M)".
		return ((box.getVendor()+box.getModel()).length() > 0) ? (box.getName()+" ("+box.getVendor()+" "+box.getModel()+")") : (box.getName());
	}

	/**
	 * Create box hardware text.
	 * 
	 * @param box box
	 * @return hardware text
	 */
	private static String hardware(Box box) {
		// Only positive values are listed, separated by single spaces. For cpu 4, mem 16, disk 0
		// this gives "4 CPU cores 16 GB mem". Returns null, not "", when nothing is positive.
		StringBuilder sb = new StringBuilder();
		if(box.getCpu() > 0) {
			sb.append(Integer.toString(box.getCpu()));
			sb.append(" CPU cores");
		}
		if(box.getMem() > 0) {
			if(sb.length() > 0) sb.append(" ");
			sb.append(Util.intOrDoubleToString(box.getMem()));
			sb.append(" GB mem");
		}
		if(box.getDisk() > 0) {
			if(sb.length() > 0) sb.append(" ");
			sb.append(Util.intOrDoubleToString(box.getDisk()));
			sb.append(" TB disk");
		}
		return (sb.length() > 0) ? sb.toString() : null;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param agc all graphic config
	 * @param box box
	 */
	public BoxGraphicWrapper(AllGraphicConfig agc,Box box) {
		super(agc.getBoxConfig(box.getVendor()),box.getComponents().size(),label(box),hardware(box),box.getBoxtype());
		this.box = box;
		for(Component c : box.getComponents()) {
			// A child is grayed only when gray-passive is switched on and its status is
			// REMOTE_FAILOVER_PASSIVE. The grayness then passes down through the child's own
			// constructor.
			ComponentGraphicWrapper cgw = new ComponentGraphicWrapper(agc,c,agc.isGrayPassive() && (c.getStatus() == ComponentStatus.REMOTE_FAILOVER_PASSIVE));
			add(cgw);
		}
		GUISupport.setupDropAndDrag(this,this,agc);
		GUISupport.setupContextMenus(this,this,agc);
	}

	/**
	 * Get readonly.
	 * 
	 * @return readonly
	 */
	public boolean isReadonly() {
		return readonly;
	}

	/**
	 * Is item accepted.
	 * 
	 * @param obj item
	 * @return true if accepted
	 */
	public boolean acceptItem(Object obj) {
		// Only a Component may be dropped, and only onto boxes of type SINGLE_SYS or MULTI_SYS.
		if(obj instanceof Component && (box.getBoxtype() == BoxType.SINGLE_SYS || box.getBoxtype() == BoxType.MULTI_SYS)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Add item.
	 * 
	 * @param agc all graphic config
	 * @param obj item
	 * @param pos position
	 */
	public void addItem(AllGraphicConfig agc,Object obj,Point pos) {
		// The model is updated first, then the panel. addChild and upAutoSize keep the base child
		// count and size in step. The new child is never grayed, and pos is not used.
		box.addComponent((Component)obj);
		ComponentGraphicWrapper cgw = new ComponentGraphicWrapper(agc,(Component)obj);
		add(cgw);
		addChild();
		upAutoSize();
	}
	
	/**
	 * Remove item.
	 * 
	 * @param cgw graphical item
	 */
	public void removeItem(CommonGraphicWrapper cgw) {
		// The item must be a JPanel whose real object is a Component.
		box.removeComponent((Component)cgw.getRealObject());
		remove((JPanel)cgw);
		removeChild();
		upAutoSize();
	}

	/**
	 * Update state.
	 */
	public void updateState() {
		// Re-reads label, hardware and type from the box. Child panels are not rebuilt.
		setLbl(label(box));
		setHw(hardware(box));
		setType(box.getBoxtype());
		upAutoSize();
	}
	
	/**
	 * Get real object.
	 * 
	 * @return real object
	 */
	public Box getRealObject() {
		return box;
	}

   /**
    * Get transferable object for drag opcration.
    * 
    * @return transferable object
    */
   public Transferable getTransferableObject() {
       // The drag carries a duplicate, so the drop target gets an object separate from this box.
       return new ModelTransferable(box.duplicate());
   }
	
	/**
	 * Get id.
	 * 
	 * @return id
	 */
	public String getId() {
		return box.getName();
	}

	/**
	 * Get if rotating.
	 * 
	 * @return rotation
	 */
	public boolean isRotating() {
		// Boxes never rotate: rotate does nothing, and angle and pivots are always zero.
		return false;
	}

	/**
	 * Rotate.
	 * 
	 * @param angle angle in radians
	 * @param hor horizontal pivot
	 * @param ver vertical pivot
	 */
	public void rotate(double angle,double hor,double ver) {
	}

	/**
	 * Get angle.
	 * 
	 * @return angle in radians
	 */
	public double getAngle() {
		return 0.0d;
	}

	/**
	 * Get horizontal pivot.
	 * 
	 * @return horizontal pivot
	 */
	public double getHor() {
		return 0.0d;
	}

	/**
	 * Get vertical pivot.
	 * 
	 * @return vertical pivot
	 */
	public double getVer() {
		return 0.0d;
	}

	/**
	 * Create new.
	 * 
	 * @return array of new items
	 */
	public Object[] createNew() {
		// Offers one blank Component as the new item.
		return new Object[] { new Component() };
	}

}
