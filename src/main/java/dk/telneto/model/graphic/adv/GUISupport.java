/*
 * Attaches drag-and-drop and context-menu behaviour to a component paired with its
 * CommonGraphicWrapper. A left press starts a copy drag that exports the component's
 * transferableObject property. The static del field remembers the drag source if its parent is
 * writable. On drop, the target adds a duplicate of the dragged model object and may remove the
 * remembered source from its parent, which turns the copy into a move. The context menu offers
 * New, Copy, Cut, Paste and Edit, plus Rotate and Move submenus for wrappers that rotate.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.Duplicatable;
import dk.telneto.model.Persistable;
import dk.telneto.model.Util;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public class GUISupport {
	/**
	 * This field is shared by every component set up here. A left press writes it and a drop reads
	 * it. A drop does not clear it, so it keeps its value until the next left press.
	 */
	private static CommonGraphicWrapper del = null;
	
	public static void setupDropAndDrag(final JComponent gui,final CommonGraphicWrapper supp, final AllGraphicConfig cfg) {
		gui.setDropTarget(new DropTarget(gui,new DropTargetAdapter() {
		    public void drop(DropTargetDropEvent e) {
					try {
						if (!supp.isReadonly()) {
							Transferable tr = e.getTransferable();
							if (tr != null) {
								// The first flavor of the dropped transferable yields a nested
								// Transferable. The model object is taken from that inner one.
								tr = (Transferable)tr.getTransferData(tr.getTransferDataFlavors()[0]);
								if (tr != null) {
									// duplicate() gives the target its own object, so the target
									// never shares the source's object.
									Object obj = ((Duplicatable)tr.getTransferData(new ModelFlavor())).duplicate();
									if (supp.acceptItem(obj)) {
										// Dropping a component onto itself adds and removes
										// nothing.
										if (supp != del) {
											supp.addItem(cfg,obj,e.getLocation());
											if (del != null) {
												CommonGraphicWrapper parent = (CommonGraphicWrapper)((JComponent)del).getParent();
												// The source is removed from its parent unless that
												// parent is also the drop target's parent and is not
												// a ModelGraphicWrapper. In that case the original
												// stays and the drop acts as a copy.
												if (parent != null && !(parent == gui.getParent() && !(parent instanceof ModelGraphicWrapper))) {
													if (!parent.isReadonly()) {
														parent.removeItem(del);
													}
												}
											}
										}
									}
								}
							}
						}
					} catch (UnsupportedFlavorException ufe) {
						ufe.printStackTrace();
					} catch (IOException ie) {
						ie.printStackTrace();
					}
		    }
		}));
		// A TransferHandler built with a property name exports the value of the component's
		// transferableObject bean property.
		gui.setTransferHandler(new TransferHandler("transferableObject"));
		gui.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Every left press starts a copy drag, but only when the parent is a wrapper. Only
				// a writable parent records the source for later removal; a read-only one clears it.
				if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			        JComponent c = (JComponent)e.getSource();
			        TransferHandler th = c.getTransferHandler();
					if (gui.getParent() instanceof CommonGraphicWrapper) {
						if (((CommonGraphicWrapper)gui.getParent()).isReadonly()) {
							del = null;
							th.exportAsDrag(c,e,TransferHandler.COPY);
						} else {
							th.exportAsDrag(c,e,TransferHandler.COPY);
							del = supp;
						}
					}
				}
			}
		});
	}
	
	public static void setupContextMenus(final JComponent gui,final CommonGraphicWrapper supp, final AllGraphicConfig cfg) {
		gui.addMouseListener(new MouseAdapter() {
			public void mousePressed(final MouseEvent me) {
				// Any press without the left-button bit builds a fresh menu, so createNew and the
				// read-only checks are evaluated again on each press.
				if ((me.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
					// The container is null when the parent is not a wrapper. That disables Cut.
					final CommonGraphicWrapper container = gui.getParent() instanceof CommonGraphicWrapper ? (CommonGraphicWrapper)gui.getParent() : null;
					JPopupMenu menu = new JPopupMenu();
					{
						JMenu newmnu = new JMenu("New");
						{
							Object[] objs = supp.createNew();
							// New is enabled only for a writable wrapper that offers at least one
							// template. Each template's item is labelled with its capitalised
							// Persistable type.
							if (!supp.isReadonly() && objs.length > 0) {
								for(Object obj: objs) {
									JMenuItem mnu = new JMenuItem(Util.toCap(Persistable.class.cast(obj).getType()));
									mnu.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e) {
											if (supp.acceptItem(obj)) {
												// The template is shown in the edit panel and then
												// added at the point where the menu was opened.
												new ObjectEditPanel(null,(Persistable)obj).setVisible(true);
												supp.addItem(cfg,obj,me.getPoint());
											}
										}
									});
									newmnu.add(mnu);
								}
							} else {
								newmnu.setEnabled(false);
							}
						}
						menu.add(newmnu);
					}					
					{
						JMenuItem mnu = new JMenuItem("Copy");
						mnu.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The clipboard owner is null, so no component is told when its
								// contents are replaced.
								gui.getToolkit().getSystemClipboard().setContents(supp.getTransferableObject(), null); 
							}
						});
						menu.add(mnu);
					}
					{
						JMenuItem mnu = new JMenuItem("Cut");
						if (container != null && !container.isReadonly()) {
							mnu.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									gui.getToolkit().getSystemClipboard().setContents(supp.getTransferableObject(), null);
									// Cut is Copy followed by removal from the writable parent
									// container.
									container.removeItem(supp);
								}
							});
						} else {
							mnu.setEnabled(false);
						}
						menu.add(mnu);
					}
					{
						JMenuItem mnu = new JMenuItem("Paste");
						if (supp.isReadonly()) {
							mnu.setEnabled(false);
						} else {
							mnu.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									try {
										Transferable tr = gui.getToolkit().getSystemClipboard().getContents(null);
										if (tr != null) {
											// Each paste duplicates the clipboard object, so
											// pasting twice adds two separate objects.
											Object obj = ((Duplicatable)tr.getTransferData(new ModelFlavor())).duplicate();
											if (supp.acceptItem(obj)) {
												supp.addItem(cfg,obj,me.getPoint());
											}
										}
									} catch (UnsupportedFlavorException ufe) {
										ufe.printStackTrace();
									} catch (IOException ie) {
										ie.printStackTrace();
									}
								}
							});
						}
						menu.add(mnu);
					}
					{
						JMenuItem mnu = new JMenuItem("Edit");
						if (supp.isReadonly()) {
							mnu.setEnabled(false);
						} else {
							mnu.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									new ObjectEditPanel(null,(Persistable)supp.getRealObject()).setVisible(true);
									// updateState lets the wrapper refresh from the object after
									// it has been edited.
									supp.updateState();
								}
							});
						}
						menu.add(mnu);
					}
					if (supp.isRotating()) {
						{
							JMenu rotmnu = new JMenu("Rotate");
							// Angles are in radians and move in steps of PI/12, which is 15
							// degrees; negative values are counterclockwise, so -7PI/12 is 105
							// degrees counterclockwise.
							addRot(rotmnu,"180 degree counterclockwise",-Math.PI,supp);
							addRot(rotmnu,"165 degree counterclockwise", -11f * Math.PI / 12,supp);
							addRot(rotmnu,"150 degree counterclockwise", -5f * Math.PI / 6,supp);
							addRot(rotmnu,"135 degree counterclockwise", -3f * Math.PI / 4,supp);
							addRot(rotmnu,"120 degree counterclockwise", -2f * Math.PI / 3,supp);
							addRot(rotmnu,"105 degree counterclockwise", -7f * Math.PI / 12,supp);
							addRot(rotmnu,"90 degree counterclockwise", -Math.PI/2,supp);
							addRot(rotmnu,"75 degree counterclockwise", -5f * Math.PI / 12,supp);
							addRot(rotmnu,"60 degree counterclockwise", -Math.PI / 3,supp);
							addRot(rotmnu,"45 degree counterclockwise", -Math.PI / 4,supp);
							addRot(rotmnu,"30 degree counterclockwise", -Math.PI / 6,supp);
							addRot(rotmnu,"15 degree counterclockwise", -Math.PI / 12,supp);
							addRot(rotmnu,"0 degree",0d,supp);
							addRot(rotmnu,"15 degree clockwise", Math.PI / 12,supp);
							addRot(rotmnu,"30 degree clockwise", Math.PI / 6,supp);
							addRot(rotmnu,"45 degree clockwise", Math.PI / 4,supp);
							addRot(rotmnu,"60 degree clockwise", Math.PI / 3,supp);
							addRot(rotmnu,"75 degree clockwise", 5f * Math.PI / 12,supp);
							addRot(rotmnu,"90 degree clockwise", Math.PI/2,supp);
							addRot(rotmnu,"105 degree clockwise", 7f * Math.PI / 12,supp);
							addRot(rotmnu,"120 degree clockwise", 2f * Math.PI / 3,supp);
							addRot(rotmnu,"135 degree clockwise", 3f * Math.PI / 4,supp);
							addRot(rotmnu,"150 degree clockwise", 5f * Math.PI / 6,supp);
							addRot(rotmnu,"165 degree clockwise", 11f * Math.PI / 12,supp);
							addRot(rotmnu,"180 degree clockwise", Math.PI,supp);
							menu.add(rotmnu);
						}
						{
							JMenu movemnu = new JMenu("Move");
							{
								JMenuItem moveitm = new JMenuItem("Up");
								moveitm.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										// Move keeps the current angle but passes fixed offsets
										// instead of adding to getHor/getVer. Up therefore also
										// passes a horizontal offset of 0, and pressing it twice
										// still passes -0.25.
										supp.rotate(supp.getAngle(),0,-0.25);
									}								
								});
								movemnu.add(moveitm);
							}
							{
								JMenuItem moveitm = new JMenuItem("Down");
								moveitm.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										supp.rotate(supp.getAngle(),0,0.25);
									}								
								});
								movemnu.add(moveitm);
							}
							{
								JMenuItem moveitm = new JMenuItem("Center");
								moveitm.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										supp.rotate(supp.getAngle(),0,0);
									}								
								});
								movemnu.add(moveitm);
							}
							{
								JMenuItem moveitm = new JMenuItem("Left");
								moveitm.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										supp.rotate(supp.getAngle(),-0.25,0);
									}								
								});
								movemnu.add(moveitm);
							}
							{
								JMenuItem moveitm = new JMenuItem("Right");
								moveitm.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										supp.rotate(supp.getAngle(),0.25,0);
									}								
								});
								movemnu.add(moveitm);
							}
							menu.add(movemnu);
						}
					}
					menu.show(gui,me.getX(),me.getY());
				}
			}
			
			// Each rotate item replaces only the angle and passes the wrapper's current horizontal
			// and vertical offsets back unchanged.
			private void addRot(JMenu rotmnu,String str,final double angle,final CommonGraphicWrapper wrapper) {
				JMenuItem rotitm = new JMenuItem(str);
				rotitm.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						wrapper.rotate(angle,wrapper.getHor(),wrapper.getVer());
					}
				});
				rotmnu.add(rotitm);
			}
		});
	}
}
