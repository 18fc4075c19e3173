/*
 * Swing graphic for a component, built like the box graphic: the border follows whether an hw
 * label exists, the size fits the labels, and the component type picks the shape. APPUML is
 * treated specially throughout: it sets the base class's last flag, gets extra width and a minimum
 * height, and is drawn with the UML shape.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.core.ComponentType;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

// component graphic
public class ComponentGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    // component name
    private String lbl;

    // component HW (optional second label)
    private String hw;

    // the kind of component
    // (e.g. VM or DB)
    private ComponentType type;

    // constructor
    public ComponentGraphic(GraphicConfig config, int z, String label, String hw, ComponentType type) {
        // The last argument is true only for APPUML components.
        super(config, z, GraphicLayout.SQUARE, (hw != null) ? 2 : 1, type == ComponentType.APPUML);
        this.lbl = label;
        this.hw = hw;
        this.type = type;
    }
    public ComponentGraphic(GraphicConfig config, int z, int slot, int box, String label, String hw, ComponentType type) {
        super(config, z, slot, box, GraphicLayout.SQUARE, (hw != null) ? 2 : 1, type == ComponentType.APPUML);
        this.lbl = label;
        this.hw = hw;
        this.type = type;
    }

    protected void setLbl(String lbl) {
        this.lbl = lbl;
    }
    protected void setHw(String hw) {
        this.hw = hw;
        // Reapplies both border settings, taking the flag from the current type.
        setBorder((hw != null) ? 2 : 1, (type == ComponentType.APPUML));
    }
    protected void setType(ComponentType type) {
        this.type = type;
    }

    @Override
    protected Dimension calcSize() {
        Dimension size;
        if (hw != null) {
            size = addTwoLabels(super.calcSize(), lbl, hw);
        }
        else {
            size = addLabel(super.calcSize(),lbl);
        }
        // With a margin of 4, for example, the width grows by 32 and the height is raised to at
        // least 32.
        if (type == ComponentType.APPUML) {
            // UML graphic gets extra width and a minimum height
            size.width += 8 * cfg.getMargin();
            size.height = Math.max(size.height, 8 * cfg.getMargin());
        }
        return size;
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        switch(type) {
        case VM:
            drawRectangle(g2);
            drawTopString(lbl, g2);
            if (hw != null) {
                drawBelowTopString(hw,g2);
            }
            break;
        // APP and DB paint only the main label, although calcSize still leaves room for hw when it
        // is set.
        case APP:
            drawRectangle(g2);
            drawTopString(lbl, g2);
            break;
        case APPUML:
            drawUML(g2);
            drawTopString(lbl, g2);
            break;
        case DB:
            drawBarrel(g2);
            drawMiddleString(lbl, g2);
            break;
        }
    }
}
