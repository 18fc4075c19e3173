/*
 * Shows one box palette as a panel of read-only box graphics, one per box, with a popup menu to
 * hide, show or reorder it. The menu actions first update the shared Data object, which keeps the
 * show flag for each palette store and the order of the box palette list. They then update this
 * panel so the model and the screen stay in step. The palette itself takes no drops and wraps no
 * model object.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.app.Data;
import dk.telneto.model.core.Box;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.graphic.base.BoxPaletteGraphic;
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

public class BoxPaletteGraphicWrapper extends BoxPaletteGraphic implements CommonGraphicWrapper {

	private static final long serialVersionUID = 1L;

	public BoxPaletteGraphicWrapper(AllGraphicConfig agc,final BoxPalette bp,final Data data) {
		// The starting show state is read from the data's show map under this palette's store key,
		// so a palette hidden earlier starts hidden.
		super(agc.getPaletteConfig(),bp.getBoxes().size(),bp.getName(),data.getShowPalette().get(bp.getStore()));
		for(Box box : bp.getBoxes()) {
			BoxGraphicWrapper bgw = new BoxGraphicWrapper(agc,box);
			bgw.setReadonly(true);
			add(bgw);
		}
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent ev) {
				// Only presses without the left button open the popup.
				if((ev.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
					JPopupMenu pm = new JPopupMenu();
					JMenuItem showItem = new JMenuItem(isShow()?"Hide":"Show");
					showItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							// Both lines read isShow() before it changes, so the map gets the new
							// value first and then the panel toggles; in the other order the map
							// would store the old value.
							data.getShowPalette().put(bp.getStore(),!isShow());
							setShow(!isShow());
						}
					});
					pm.add(showItem);
					JMenuItem upItem = new JMenuItem("Move up");
					upItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							int idx = data.getBoxPalette().indexOf(bp);
							// The guard keeps the first palette in place. For idx 2, the palettes
							// at 1 and 2 trade places in the list, and swap(2,1) makes the same
							// exchange on screen.
							if(idx > 0) {
								BoxPalette temp = data.getBoxPalette().get(idx-1);
								data.getBoxPalette().set(idx-1,bp);
								data.getBoxPalette().set(idx, temp);
								swap(idx,idx-1);
							}
						}
					});
					pm.add(upItem);
					JMenuItem downItem = new JMenuItem("Move down");
					downItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent aev) {
							int idx = data.getBoxPalette().indexOf(bp);
							// A palette at size-1 is already last and stays put; any other trades
							// places with the next one, in both the list and the panel.
							if(idx < data.getBoxPalette().size()-1) {
								BoxPalette temp = data.getBoxPalette().get(idx+1);
								data.getBoxPalette().set(idx+1,bp);
								data.getBoxPalette().set(idx, temp);
								swap(idx,idx+1);
							}
						}
					});
					pm.add(downItem);
					pm.show(BoxPaletteGraphicWrapper.this,ev.getX(),ev.getY());
				}
			}
		});
		autoSize();
	}

	public boolean isReadonly() {
		return readonly;
	}

	/**
	 * Always false, so nothing can be dropped onto a palette, and addItem and removeItem have
	 * nothing to do.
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
