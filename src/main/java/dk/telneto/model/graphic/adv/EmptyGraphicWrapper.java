/*
 * A placeholder wrapper around EmptyGraphic, drawn with the model config. It accepts no items, has
 * no real object, transfer data or id, never rotates, reports a zero angle and offsets, and offers
 * nothing to create.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.graphic.base.EmptyGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

public class EmptyGraphicWrapper extends EmptyGraphic implements CommonGraphicWrapper {
	private static final long serialVersionUID = 1L;

	public EmptyGraphicWrapper(final AllGraphicConfig config) {
		super(config.getModelConfig());
	}
	
	public boolean isReadonly() { 
		return readonly; 
	}
	
	public boolean acceptItem(Object obj) {
		// Because this returns false, drops and pastes onto the placeholder never reach addItem.
		return false;
	}

	public void addItem(AllGraphicConfig config,Object obj, Point point) {	
	}

	public void removeItem(CommonGraphicWrapper item) {
	}
	
	public void updateState() {
	}
	
	public Object getRealObject() {
		return null;
	}
	
	public Transferable getTransferableObject() {
		return null;
	}	

	public String getId() {
		return "";
	}
	
	public boolean isRotating() {
		return false;
	}

	public void rotate(double angle,double hor,double ver) {
	}
	
	public double getAngle() {
		return 0.0f;
	}

	public double getHor() {
		return 0.0f;
	}

	public double getVer() {
		return 0.0f;
	}

	public Object[] createNew() {
		// An empty list keeps the New context menu disabled for this component.
		return new Object[] 
				{
		};
	}	
}
