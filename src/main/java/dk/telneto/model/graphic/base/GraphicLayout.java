package dk.telneto.model.graphic.base;

// graphics can be layed out in horizontal rows, vertical columns and rectangles
public enum GraphicLayout {
    /**
     * Palette graphics pass VERTICAL or HORIZONTAL, while box, component and connection graphics
     * pass SQUARE.
     */
    SQUARE,
    SUPER_SQUARE,
    VERTICAL,       // used by palettes
    HORIZONTAL      // used by palettes
}
