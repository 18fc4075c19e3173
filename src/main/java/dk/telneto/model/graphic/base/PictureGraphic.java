/*
 * Displays a picture read from an image file, reporting the image's pixel size as its own size and
 * stretching the picture to the component's actual bounds when painting. Both constructors and
 * setFilename load the image the same way, through ImageIO, and turn a read failure into a
 * ModelRuntimeException. calcSize and paintComponent both work from the single shared img field
 * and treat a null image as nothing to show.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PictureGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the filename is empty or when ImageIO.read finds no reader for the file and
     * returns null.
     */
    private Image img = null;

    public PictureGraphic(GraphicConfig config, String filename) {
        super(config,0,GraphicLayout.SQUARE,0,false);
        try {
            // An empty filename skips loading, so img stays null and calcSize reports 0x0.
            if (!filename.equals("")) {
                img = ImageIO.read(new File(filename));
            }
        } catch (IOException e) {
            throw new ModelRuntimeException("Error loading picture from " + filename, e);
        }
    }
    
    public PictureGraphic(GraphicConfig config, int x, int y, String filename) {
        super(config, x, y, 0, GraphicLayout.SQUARE, 0, false);
        try {
            if (!filename.equals("")) {
                img = ImageIO.read(new File(filename));
            }
        } catch (IOException e) {
            throw new ModelRuntimeException("Error loading picture from " + filename, e);
        }
    }
    
    /**
     * An empty name leaves the current image in place instead of clearing it.
     */
    public void setFilename(String filename) {
        try {
            if (!filename.equals("")) {
                img = ImageIO.read(new File(filename));
            }
        } catch (IOException e) {
            throw new ModelRuntimeException("Error loading picture from " + filename, e);
        }
    }
    
    @Override
    protected Dimension calcSize() {
        // For example, a 120x80 image gives Dimension(120,80), and no image gives Dimension(0,0).
        return (img != null) ? 
                new Dimension(img.getWidth(this),img.getHeight(this)) :
                new Dimension(0,0);
    }

    @Override
    public void paintComponent(Graphics gr) {
        Graphics2D g2 = (Graphics2D)gr;
        // The picture is rescaled to the current width and height on every paint, so it fills
        // whatever bounds the layout assigned, not only its natural size.
        if (img != null) {
            // note: bad performance
            g2.drawImage(img.getScaledInstance(getWidth(), getHeight(), Image.SCALE_DEFAULT), 0, 0, this); 
        }
    }

}
