/*
 * Base for palette containers, which group graphics and can be collapsed. When show is set, the
 * palette is sized for its label and contents and paints its children. When show is cleared, it is
 * sized for the label plus a "..." line, skips its children and draws five small squares as an
 * ellipsis. Both constructors mark the palette read-only, and swap reorders two children of the
 * parent panel.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public abstract class PaletteGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    private String lbl;
    private boolean show;

    public PaletteGraphic(GraphicConfig config, int z, String label, boolean show, GraphicLayout layout) {
        super(config, z, layout, 1, false);
        this.lbl = label;
        this.show = show;
        readonly = true;
    }
    public PaletteGraphic(GraphicConfig config, int z, int slot, int box, String label, boolean show, GraphicLayout layout) {
        super(config, z, slot, box, layout, 1, false);
        this.lbl = label;
        this.show = show;
        readonly = true;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
        // Resizes after the toggle because calcSize depends on show.
        upAutoSize();
    }

    /**
     * i and j index the parent panel's children, not this palette's. The higher index is removed
     * first so the lower index still names the same child; then c2 goes in at the lower index
     * before c1 at the higher one. For example, swap(3,1) removes 3, removes 1, adds c2 at 1 and
     * then c1 at 3.
     */
    public void swap(int i, int j) {
        JPanel p = (JPanel)getParent();
        int mi = Math.min(i, j);
        int ma = Math.max(i, j);
        Component c1 = p.getComponent(mi);
        Component c2 = p.getComponent(ma);
        p.remove(ma);
        p.remove(mi);
        p.add(c2, mi);
        p.add(c1, ma);
        // Validating two levels above the panel makes the layout pick up the new order.
        p.getParent().getParent().validate();
    }

    @Override
    protected Dimension calcSize() {
        if (show) {
            return addLabel(super.calcSize(), lbl);
        }
        else {
            // when not show, then palette should not show components
            // and only take up a bit of space
            return addTwoLabels(new Dimension(0,0), lbl, "...");
        }
    }

    @Override
    public void paintChildren(Graphics g) {
        if (show) {
            super.paintChildren(g);
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());

        drawTopString(lbl,g2);

        if (!show) {
            g2.setColor(cfg.getLineColor());
            // The five squares are centred at 1/4, 3/8, 1/2, 5/8 and 3/4 of the width, one margin
            // square each, just below two font lines. With a width of 160 and a margin of 8, the
            // centres are 40, 60, 80, 100 and 120.
            g2.fillRect(getWidth() / 4 - cfg.getMargin() / 2,2 * g2.getFontMetrics().getHeight() + cfg.getMargin() / 2,cfg.getMargin(),cfg.getMargin());
            g2.fillRect(3 * getWidth() / 8 - cfg.getMargin() / 2,2 * g2.getFontMetrics().getHeight() + cfg.getMargin() / 2,cfg.getMargin(),cfg.getMargin());
            g2.fillRect(2 * getWidth() / 4 - cfg.getMargin() / 2,2 * g2.getFontMetrics().getHeight() + cfg.getMargin() / 2,cfg.getMargin(),cfg.getMargin());
            g2.fillRect(5 * getWidth() / 8 - cfg.getMargin() / 2,2 * g2.getFontMetrics().getHeight() + cfg.getMargin() / 2,cfg.getMargin(),cfg.getMargin());
            g2.fillRect(3 * getWidth() / 4 - cfg.getMargin() / 2,2 * g2.getFontMetrics().getHeight() + cfg.getMargin() / 2,cfg.getMargin(),cfg.getMargin());
        }
    }
}
