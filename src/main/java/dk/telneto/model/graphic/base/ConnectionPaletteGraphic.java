/*
 * Palette container for connections. Both constructors lay out horizontally, differing only in
 * whether a slot and box position is given; everything else comes from PaletteGraphic.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

public class ConnectionPaletteGraphic extends PaletteGraphic {
    private static final long serialVersionUID = 1L;

    public ConnectionPaletteGraphic(GraphicConfig config, int z, String label, boolean show) {
        super(config, z, label, show, GraphicLayout.HORIZONTAL);
    }

    public ConnectionPaletteGraphic(GraphicConfig config, int z, int slot, int box, String label, boolean show) {
        super(config, z, slot, box, label, show, GraphicLayout.HORIZONTAL);
    }
}
