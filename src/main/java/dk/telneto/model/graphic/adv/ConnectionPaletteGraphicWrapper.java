/*
 * Builds a palette panel with one ConnectionGraphicWrapper child for each connection in the
 * palette. Its initial visibility comes from the data's show map, keyed by the palette's store. A
 * press without the left button opens a menu that toggles visibility or moves the palette one slot
 * left or right; these actions update the shared Data lists and then the component. The other
 * CommonGraphicWrapper methods return fixed values, so the palette accepts no items, has no id or
 * transfer data, never rotates and offers nothing to create.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.app.Data;
import dk.telneto.model.core.Connection;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.graphic.base.ConnectionPaletteGraphic;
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

public class ConnectionPaletteGraphicWrapper extends ConnectionPaletteGraphic implements CommonGraphicWrapper {
	private static final long serialVersionUID = 1L;

	public ConnectionPaletteGraphicWrapper(final AllGraphicConfig config, final ConnectionPalette cp, final Data data) {
		super(config.getPaletteConfig(),cp.getConnections().size(),cp.getName(),data.getShowPalette().get(cp.getStore()));
		
		for(Connection connection: cp.getConnections()) {
			ConnectionGraphicWrapper wrapper = new ConnectionGraphicWrapper(config,connection);
			// Each child copies the inherited readonly flag as it stands after the superclass
			// constructor has run.
			wrapper.setReadonly(readonly);
			this.add(wrapper);
		} 
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Any press whose modifiers lack the left-button bit opens the menu, so right and
				// middle presses both count.
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
					final JPopupMenu menu = new JPopupMenu();
					{
						JMenuItem item = new JMenuItem(isShow() ? "Hide" : "Show");
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// isShow() is read before setShow runs, so the map and the
								// component get the same negated value; for example, true stores
								// false and then hides.
								data.getShowPalette().put(cp.getStore(),!isShow());
								setShow(!isShow());
							}
						});
						menu.add(item);
					}
					{
						JMenuItem item = new JMenuItem("Move left");
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								int oix = data.getConnectionPalette().indexOf(cp);
								// The guard covers both the first slot (0) and indexOf returning
								// -1. Otherwise entries oix-1 and oix trade places in the data
								// list, so a palette at index 2 moves to 1.
								if (oix > 0) {
									ConnectionPalette temp = data.getConnectionPalette().get(oix-1);
									data.getConnectionPalette().set(oix-1, cp);
									data.getConnectionPalette().set(oix, temp);
									ConnectionPaletteGraphicWrapper.this.swap(oix,oix-1);
								}
							}
						});
						menu.add(item);
					}
					{
						JMenuItem item = new JMenuItem("Move right");
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								int oix = data.getConnectionPalette().indexOf(cp);
								// This mirrors Move left: the palette moves one slot right unless
								// it is already the last entry.
								if (oix < data.getConnectionPalette().size() - 1) {
									ConnectionPalette temp = data.getConnectionPalette().get(oix+1);
									data.getConnectionPalette().set(oix+1, cp);
									data.getConnectionPalette().set(oix, temp);
									ConnectionPaletteGraphicWrapper.this.swap(oix,oix+1);
								}
							}
						});
						menu.add(item);
					}
					menu.show(ConnectionPaletteGraphicWrapper.this, e.getX(), e.getY());
				}
			}
		});
		// Sizing runs after all children are added, so it sees the full set.
		autoSize();
	}

	public boolean isReadonly() {
		return readonly; 
	}
	
	public boolean acceptItem(Object obj) {
		// Returning false means drops, pastes and New never add anything to this palette.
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
		// An empty array makes GUISupport disable the New menu.
		return new Object[] 
				{
		};
	}
}
