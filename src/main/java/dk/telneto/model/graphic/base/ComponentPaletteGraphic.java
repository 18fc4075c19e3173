/*
 * Palette container for components. Both constructors lay out vertically, with and without a slot
 * and box position, and drawing and sizing come from PaletteGraphic.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

public class ComponentPaletteGraphic extends PaletteGraphic {
    private static final long serialVersionUID = 1L;

    public ComponentPaletteGraphic(GraphicConfig config, int z, String label, boolean show) {
        super(config, z, label, show, GraphicLayout.VERTICAL);
    }

    public ComponentPaletteGraphic(GraphicConfig config, int z, int slot, int box, String label, boolean show) {
        super(config, z, slot, box, label, show, GraphicLayout.VERTICAL);
    }
}
