/*
 * Palette container for boxes; its contents stack vertically with the first constructor and
 * horizontally when a slot and box position is given. All other behaviour comes from
 * PaletteGraphic.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.graphic.config.GraphicConfig;

public class BoxPaletteGraphic extends PaletteGraphic {
    private static final long serialVersionUID = 1L;

    public BoxPaletteGraphic(GraphicConfig config, int z, String label, boolean show) {
        super(config, z, label, show, GraphicLayout.VERTICAL);
    }

    public BoxPaletteGraphic(GraphicConfig config, int z, int slot, int box, String label, boolean show) {
        super(config, z, slot, box, label, show, GraphicLayout.HORIZONTAL);
    }
}
