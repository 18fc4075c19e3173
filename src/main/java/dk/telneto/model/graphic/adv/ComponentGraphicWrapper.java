package dk.telneto.model.graphic.adv;

import dk.telneto.model.Util;
import dk.telneto.model.core.Component;
import dk.telneto.model.core.ComponentStatus;
import dk.telneto.model.graphic.base.ComponentGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

import javax.swing.JPanel;

/**
 * Swing panel for one Component. Nested components are wrapped recursively as child panels.
 */
public class ComponentGraphicWrapper extends ComponentGraphic implements CommonGraphicWrapper {
	
	private static final long serialVersionUID = 1L;

	private Component component;
	
	/**
	 * Create component label text.
	 * 
	 * @param component component
	 * @return label text
	 */
	private static String label(Component component) { 
		// Vendor "Open Source" is left out of the label. "Open Source", "web", "1.2" gives "web
		// 1.2"; vendor "V" gives "V web 1.2". Vendor must not be null.
		return ((component.getVendor().equals("Open Source")?"":(component.getVendor()+" "))+component.getName()+" "+component.getVersion()); 
	}

	/**
	 * Create component hardware text.
	 * 
	 * @param component component
	 * @return hardware text
	 */
	private static String hardware(Component component) {
		// Only positive values are listed, separated by spaces. For cpu 0, mem 2.5, disk 1 this
		// gives "2.5 GB mem 1 TB disk". Returns null when nothing is positive.
		StringBuilder sb = new StringBuilder();
		if(component.getCpu() > 0) {
			sb.append(Integer.toString(component.getCpu()));
			sb.append(" CPU cores");
		}
		if(component.getMem() > 0) {
			if(sb.length() > 0) sb.append(" ");
			sb.append(Util.intOrDoubleToString(component.getMem()));
			sb.append(" GB mem");
		}
		if(component.getDisk() > 0) {
			if(sb.length() > 0) sb.append(" ");
			sb.append(Util.intOrDoubleToString(component.getDisk()));
			sb.append(" TB disk");
		}
		return (sb.length() > 0) ? sb.toString() : null;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param agc all graphic config
	 * @param component component
	 */
	public ComponentGraphicWrapper(AllGraphicConfig agc,Component component) {
		// Components created through this constructor are never grayed.
		this(agc,component,false);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param agc all graphic config
	 * @param component component
	 * @param gray true = grayed
	 */
	public ComponentGraphicWrapper(AllGraphicConfig agc,Component component,boolean gray) {
		// gray picks the gray variant of the vendor's component config.
		super((gray) ? agc.getComponentConfig(component.getVendor()).gray() : agc.getComponentConfig(component.getVendor()),component.getComponents().size(),label(component),hardware(component),component.getComptype());
		this.component = component;
		for(Component c : component.getComponents()) {
			// Gray is inherited. Once a component is gray, all its descendants are gray too, but
			// only while gray-passive is on. Otherwise a child is grayed only if its own status is
			// REMOTE_FAILOVER_PASSIVE.
			ComponentGraphicWrapper cgw = new ComponentGraphicWrapper(agc,c,agc.isGrayPassive() && (gray || (c.getStatus() == ComponentStatus.REMOTE_FAILOVER_PASSIVE)));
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
		// Any Component is accepted, whatever its type, unlike a box, which checks its box type.
		if(obj instanceof Component) {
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
		// The model is updated before the panel, and the new child is never grayed. pos is not
		// used.
		component.addComponent((Component)obj);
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
		component.removeComponent((Component)cgw.getRealObject());
		remove((JPanel)cgw);
		removeChild();
		upAutoSize();
	}

	/**
	 * Update state.
	 */
	public void updateState() {
		// Refreshes label, hardware and type from the component. Child panels are not rebuilt.
		setLbl(label(component));
		setHw(hardware(component));
		setType(component.getComptype());
		upAutoSize();
	}
	
	/**
	 * Get real object.
	 * 
	 * @return real object
	 */
	public Component getRealObject() {
		return component;
	}

   /**
    * Get transferable object for drag opcration.
    * 
    * @return transferable object
    */
   public Transferable getTransferableObject() {
       // The drag carries a duplicate, not this component.
       return new ModelTransferable(component.duplicate());
   }
	
	/**
	 * Get id.
	 * 
	 * @return id
	 */
	public String getId() {
		// The id is name, a space, then version. Version must not be null.
		return component.getName()+" "+component.getVersion().toString();
	}

	/**
	 * Get if rotating.
	 * 
	 * @return rotation
	 */
	public boolean isRotating() {
		// Components never rotate, and angle and pivots stay zero.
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
		return new Object[] { new Component() };
	}

}
