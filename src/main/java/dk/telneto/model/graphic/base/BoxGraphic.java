/*
 * Swing graphic for a box in the diagram. The border thickness follows whether a hardware label is
 * present, the size fits one or two labels, and the box type picks the shape. Each multi variant
 * draws the same shape as its single variant, with an extra copy behind it. Firewalls and load
 * balancers paint only the main label even when hw is set, although sizing still leaves room for
 * it.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.core.BoxType;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class BoxGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    // box label
    private String lbl;

    // box HW (optional second label)
    private String hw;

    // the kind of box (e.g. system or diskarray)
    private BoxType type;

    public BoxGraphic(GraphicConfig config, int z, String label, String hw, BoxType type) {
        // The border argument is 2 when an hw label exists and 1 otherwise; setHw applies the same
        // rule so the border stays in step with the label.
        super(config, z, GraphicLayout.SQUARE, (hw != null) ? 2 : 1, false);
        this.lbl = label;
        this.hw = hw;
        this.type = type;
    }

    /**
     * Same as the constructor above, but with a slot and box position passed to the base class.
     */
    public BoxGraphic(GraphicConfig config, int z, int slot, int box, String label, String hw, BoxType type) {
        super(config, z, slot, box, GraphicLayout.SQUARE, (hw != null) ? 2 : 1, false);
        this.lbl = label;
        this.hw = hw;
        this.type = type;
    }

    protected void setLbl(String lbl) {
        this.lbl = lbl;
    }

    protected void setHw(String hw) {
        this.hw = hw;
        // Recomputes the border from the new value; for example, clearing hw to null drops it from
        // 2 to 1.
        setBorder((hw != null) ? 2 : 1, false);
    }

    protected void setType(BoxType type) {
        this.type = type;
    }

    @Override
    protected Dimension calcSize() {
        // With hw, room is made for two stacked label lines; without it, for one.
        if (hw != null) {
            return addTwoLabels(super.calcSize(), lbl, hw);
        }
        else {
            return addLabel(super.calcSize(),lbl);
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        // A null type throws at the switch. Each case draws the outline first and the text after
        // it, so the labels sit on top.
        switch(type) {
        case SINGLE_SYS:
            drawRectangle(g2);
            drawTopString(lbl, g2);
            if (hw != null) {
                drawBelowTopString(hw,g2);
            }
            break;
        case MULTI_SYS:
            // The shape behind is drawn first so the front shape covers it.
            drawRectangleBehind(g2);
            drawRectangle(g2);
            drawTopString(lbl, g2);
            if (hw != null) {
                drawBelowTopString(hw,g2);
            }
            break;
        case SINGLE_DISK:
            drawBarrel(g2);
            drawMiddleString(lbl, g2);
            if (hw != null) {
                drawBelowMiddleString(hw,g2);
            }
            break;
        case MULTI_DISK:
            drawBarrelBehind(g2);
            drawBarrel(g2);
            drawMiddleString(lbl, g2);
            if (hw != null) {
                drawBelowMiddleString(hw,g2);
            }
            break;
        case SINGLE_FIREWALL:
            drawFirewall(g2);
            drawBottomString(lbl, g2);
            break;
        case MULTI_FIREWALL:
            drawFirewallBehind(g2);
            drawFirewall(g2);
            drawBottomString(lbl, g2);
            break;
        case SINGLE_LOADBALANCER:
            drawCircle(g2);
            drawMiddleString(lbl,g2);
            break;
        case MULTI_LOADBALANCER:
            drawCircleBehind(g2);
            drawCircle(g2);
            drawMiddleString(lbl,g2);
            break;
        }
    }
}
