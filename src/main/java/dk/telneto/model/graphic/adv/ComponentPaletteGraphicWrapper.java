/*
 * Shows one component palette as a panel of read-only component graphics, one per component, with
 * a popup menu to hide, show or reorder it. Each menu action first changes the shared Data object,
 * which holds the show flag per palette store and the order of the component palette list. It then
 * applies the same change to this panel so the saved state and the display agree. Toward the rest
 * of the editor the palette is inert: it accepts nothing, wraps no model object and cannot be
 * dragged or rotated.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.app.Data;
import dk.telneto.model.core.Component;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.graphic.base.ComponentPaletteGraphic;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ComponentPaletteGraphicWrapper extends ComponentPaletteGraphic implements CommonGraphicWrapper {

	private static final long serialVersionUID = 1L;

	public ComponentPaletteGraphicWrapper(AllGraphicConfig agc,final ComponentPalette cp,final Data data) {
		// The show flag stored under this palette's store key decides whether the palette starts
		// shown or hidden.
		super(agc.getPaletteConfig(),cp.getComponents().size(),cp.getName(),data.getShowPalette().get(cp.getStore()));
		for(Component cmp : cp.getComponents()) {
			ComponentGraphicWrapper cgw = new ComponentGraphicWrapper(agc,cmp);
			cgw.setReadonly(true);
			add(cgw);
		}
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent ev) {
				// Only presses without the left button open the popup.
				if((ev.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
					JPopupMenu pm = new JPopupMenu();
					JMenuItem showItem = new JMenuItem(isShow()?"Hide":"Show");
					showItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							// isShow() is read twice before it changes, so the map is written with
							// the new value first and the panel toggles after; swapping the lines
							// would save the old state.
							data.getShowPalette().put(cp.getStore(),!isShow());
							setShow(!isShow());
						}
					});
					pm.add(showItem);
					JMenuItem upItem = new JMenuItem("Move up");
					upItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							int idx = data.getComponentPalette().indexOf(cp);
							// Index 0 cannot move up. For idx 3, the palettes at 2 and 3 are
							// exchanged in the data list, and swap(3,2) mirrors this in the panel.
							if(idx > 0) {
								ComponentPalette temp = data.getComponentPalette().get(idx-1);
								data.getComponentPalette().set(idx-1,cp);
								data.getComponentPalette().set(idx, temp);
								swap(idx,idx-1);
							}
						}
					});
					pm.add(upItem);
					JMenuItem downItem = new JMenuItem("Move down");
					downItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							int idx = data.getComponentPalette().indexOf(cp);
							// The palette at size-1 is last and is not moved; otherwise it trades
							// places with the next entry, in the list and on screen.
							if(idx < data.getComponentPalette().size()-1) {
								ComponentPalette temp = data.getComponentPalette().get(idx+1);
								data.getComponentPalette().set(idx+1,cp);
								data.getComponentPalette().set(idx, temp);
								swap(idx,idx+1);
							}
						}
					});
					pm.add(downItem);
					pm.show(ComponentPaletteGraphicWrapper.this,ev.getX(),ev.getY());
				}
			}
		});
		autoSize();
	}

	public boolean isReadonly() {
		return readonly;
	}

	/**
	 * Returning false means no component can be dropped onto the palette itself.
	 */
	public boolean acceptItem(Object obj) {
		return false;
	}

	public void addItem(AllGraphicConfig agc,Object obj,Point pos) {
	}

	public void removeItem(CommonGraphicWrapper item) {
	}

	public void updateState() {
	}

	/**
	 * No single model object backs a palette, so this returns null, as getTransferableObject does.
	 */
	public Object getRealObject() {
		return null;
	}

   /**
    * Get transferable object for drag opcration.
    * 
    * @return transferable object
    */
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
		return 0.0d;
	}
	
	public double getHor() {
		return 0.0d;
	}
	
	public double getVer() {
		return 0.0d;
	}

	public Object[] createNew() {
		return new Object[0];
	}

}
