package dk.telneto.model.graphic.adv;

import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

/**
 * Common contract for boxes, components, connections and palettes, so GUISupport can wire drag,
 * drop and context menus the same way for each.
 */
public interface CommonGraphicWrapper {

	/**
	 * Get readonly.
	 * 
	 * @return readonly
	 */
	public boolean isReadonly();
	
	/**
	 * Is item accepted.
	 * 
	 * @param obj object
	 * @return true if accepted
	 */
	public boolean acceptItem(Object obj);

	/**
	 * Add item.
	 * 
	 * @param agc all graphic config
	 * @param obj object
	 * @param pos position
	 */
	public void addItem(AllGraphicConfig agc,Object obj,Point pos);
	
	/**
	 * Remove item.
	 * 
	 * @param item item
	 */
	public void removeItem(CommonGraphicWrapper item);

	/**
	 * Update state.
	 */
	public void updateState();
	
	/**
	 * Get real object.
	 * 
	 * @return real object
	 */
	public Object getRealObject();

   /**
    * Get transferable object for drag opcration.
    * 
    * @return transferable object
    */
   public Transferable getTransferableObject();
	
	/**
	 * Get if rotating.
	 * 
	 * @return rotating
	 */
	public boolean isRotating();

	/**
	 * Rotate.
	 * 
	 * @param angle angle in radians
	 * @param hor horizontal pivot
	 * @param ver vertical pivot
	 */
	public void rotate(double angle,double hor,double ver);
	
	/**
	 * Get angle.
	 * 
	 * @return angle
	 */
	public double getAngle();

	/**
	 * Get horizontal pivot.
	 * 
	 * @return horizontal pivot
	 */
	public double getHor();
	
	/**
	 * Get vertical pivot.
	 * 
	 * @return vertical pivot
	 */
	public double getVer();
	
	/**
	 * Create new. 
	 * 
	 * @return array of new items
	 */
	public Object[] createNew();
	
}
