package dk.telneto.model.graphic.adv;

import dk.telneto.model.core.Connection;
import dk.telneto.model.graphic.base.ConnectionGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

/**
 * Panel for a Connection. It has no children and is the only wrapper that rotates.
 */
public class ConnectionGraphicWrapper extends ConnectionGraphic implements CommonGraphicWrapper {
	
	private static final long serialVersionUID = 1L;

	private Connection con;
	
	/**
	 * Constructor.
	 * 
	 * @param agc all graphic config
	 * @param con connection
	 */
	public ConnectionGraphicWrapper(AllGraphicConfig agc,Connection con) {
		// The stack text is both the label and the id.
		super(agc.getConnectionConfig(),con.getStack(),con.getConntype());
		this.con = con;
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
		// Connections accept no drops, so addItem and removeItem do nothing.
		return false;
	}

	/**
	 * Add item.
	 * 
	 * @param agc all graphic config
	 * @param obj item
	 * @param pos position
	 */
	public void addItem(AllGraphicConfig agc,Object obj,Point pos) {
	}
	
	/**
	 * Remove item.
	 * 
	 * @param cgw graphical item
	 */
	public void removeItem(CommonGraphicWrapper cgw) {
	}
	
	/**
	 * Update state.
	 */
	public void updateState() {
		// Refreshes the label and connection type, then resizes.
		setLbl(con.getStack());
		setConntype(con.getConntype());
		upAutoSize();
	}
	
	/**
	 * Get real object.
	 * 
	 * @return real object
	 */
	public Connection getRealObject() {
		return con;
	}

   /**
    * Get transferable object for drag opcration.
    * 
    * @return transferable object
    */
   public Transferable getTransferableObject() {
       // The drag carries a duplicate of the connection.
       return new ModelTransferable(con.duplicate());
   }
	
	/**
	 * Get id.
	 * 
	 * @return id
	 */
	public String getId() {
		return con.getStack();
	}
	
	/**
	 * Get if rotating.
	 * 
	 * @return rotation
	 */
	public boolean isRotating() {
		// Returns true, so callers may call rotate on this panel.
		return true;
	}
	
	/**
	 * Rotate.
	 * 
	 * @param angle angle in radians
	 * @param hor horizontal pivot
	 * @param ver vertical pivot
	 */
	public void rotate(double angle,double hor,double ver) {
		// Angle and pivots are stored before upAutoSize, so the new size follows the new
		// orientation.
		setAngle(angle);
		setHor(hor);
		setVer(ver);
		upAutoSize();
	}

	/**
	 * Create new.
	 * 
	 * @return array of new items
	 */
	public Object[] createNew() {
		// Connections offer no new items.
		return new Object[0];
	}

}
