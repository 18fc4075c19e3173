/*
 * A plain panel that fills its whole current bounds with light gray on every repaint.
 */
package dk.telneto.model.graphic.adv;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class FillerGraphic extends JPanel {
	private static final long serialVersionUID = 1L;

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.LIGHT_GRAY);
		g2.fillRect(0,0,getWidth(),getHeight());
	}
}
