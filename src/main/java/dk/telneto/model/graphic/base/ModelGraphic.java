/*
 * Graphic for the whole model: a white background with the model label at the top, sized so the
 * label fits around the base size. The caller chooses the layout, and the border is always 1.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class ModelGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    // model label
    private String lbl;

    public ModelGraphic(GraphicConfig config, int z,  String label, GraphicLayout layout) {
        super(config, z, layout, 1, false);
        this.lbl = label;
    }
    public ModelGraphic(GraphicConfig config, int z, int slot, int box, String label, GraphicLayout layout) {
        super(config, z, slot, box, layout, 1, false);
        this.lbl = label;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    @Override
    protected Dimension calcSize() {
        return addLabel(super.calcSize(), lbl);
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());

        drawTopString(lbl, g2);
    }
}
