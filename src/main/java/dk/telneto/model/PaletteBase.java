/*
 * Abstract base for palettes that are versioned and track a store, and that must supply a name.
 */
package dk.telneto.model;

public abstract class PaletteBase extends PersistableBase {
    private static final long serialVersionUID = 1L;

    public PaletteBase(Version version) {
        super(version);
    }

    public abstract String getName();
}
