/*
 * Modal help dialog: a read-only, scrollable text area holds a fixed usage text, and an Exit
 * button below it disposes the dialog. The constructor builds and packs the layout but does not
 * show it. The caller makes it visible, and because the dialog is modal, that call waits until the
 * dialog is closed.
 */
package dk.telneto.model.graphic.adv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that tells how to use the editor, above an Exit button.
 */
public class HelpPanel extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain text with its own line breaks; the area is not set to wrap, so each line stays as
	 * written and long lines scroll sideways.
	 */
	private static final String TEXT =
		"VSMA (Very Simple Model Application)\n" +
		"\n" +
		"The window shows the model on its grid in the middle, the box palettes to the left, the\n" +
		"component palettes to the right and the connection palettes at the bottom.\n" +
		"\n" +
		"Menus\n" +
		"  File: open and save the setup, choose look & feel, edit the customizable theme, exit.\n" +
		"  Model: new, open, save and save as; save the model graphic as GIF, JPEG or PNG;\n" +
		"    expand the model (an empty row and column on every side) or crop it to its items.\n" +
		"  Boxes, Components, Connections: save the model as a palette, load a new palette,\n" +
		"    remove a palette, edit a palette as a model, save all palettes.\n" +
		"  Graphics: edit the model, palette, vendor, connection and default graphic configs,\n" +
		"    add a box or component config for a vendor, save the graphic config.\n" +
		"  View: open a read-only window of the model through a filter; Multi chains the ticked\n" +
		"    filters.\n" +
		"  Help: this help, scripting in BeanShell against 'model' and 'graphic', about.\n" +
		"\n" +
		"Editing\n" +
		"  Drag a box or connection from a palette onto an empty cell of the model grid, and a\n" +
		"  component into a box or another component. Drag items on the model to move them.\n" +
		"\n" +
		"Right-click menus\n" +
		"  On an item: New (a box, connection or picture on the model, a component in a box or\n" +
		"  component), Copy, Cut, Paste and Edit; on a connection also Rotate and Move.\n" +
		"  On a palette: Hide/Show and Move up/down (left/right for connection palettes).\n";

	public HelpPanel(JFrame parent) {
		// Modal to the parent frame: while shown, it blocks input to the application's other
		// windows and holds the caller of setVisible(true).
		super(parent,"Help",true);
		setLayout(new BorderLayout());
		JTextArea txt = new JTextArea(TEXT);
		txt.setEditable(false);
		JScrollPane scroll = new JScrollPane(txt);
		// Fixes the visible text area at 640 by 480 pixels; longer text scrolls instead of growing
		// the dialog.
		scroll.setPreferredSize(new Dimension(640,480));
		add(scroll,BorderLayout.CENTER);
		JButton but = new JButton("Exit");
		but.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// dispose releases the dialog, which also ends the modal wait of whoever showed
				// it.
				dispose();
			}
		});
		add(but,BorderLayout.SOUTH);
		// pack sizes the dialog from the scroll pane's preferred size plus the button's height.
		pack();
	}

}
