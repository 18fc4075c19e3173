/*
 * Blank placeholder graphic with no border and no label that fills its whole area white. One
 * constructor passes x and y on to the base class, and the other does not.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class EmptyGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    public EmptyGraphic(GraphicConfig config) {
        super(config, 0, GraphicLayout.SQUARE, 0, false);
    }

    public EmptyGraphic(GraphicConfig config, int x, int y) {
        super(config, x, y, 0, GraphicLayout.SQUARE, 0, false);
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
