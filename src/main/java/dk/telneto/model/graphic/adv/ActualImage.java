/*
 * Panel that draws one BufferedImage unscaled at its top-left corner and asks its layout for
 * exactly the image's pixel size.
 */
package dk.telneto.model.graphic.adv;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints the image it is given at its own size.
 */
public class ActualImage extends JPanel {

	private static final long serialVersionUID = 1L;

	private BufferedImage img;

	public ActualImage(BufferedImage img) {
		this.img = img;
		// img must be non-null, as its width and height are read here.
		setPreferredSize(new Dimension(img.getWidth(),img.getHeight()));
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(img,0,0,this);
	}
}
