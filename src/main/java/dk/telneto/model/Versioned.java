/*
 * Abstract serializable base that keeps a single Version for its subclasses; the constructor sets
 * it, the setter may swap it later, and null is accepted in both places.
 */
package dk.telneto.model;

import java.io.Serializable;

/**
 * Base for everything that carries a Version.
 */
public abstract class Versioned implements Serializable {
    private static final long serialVersionUID = 1L;

    private Version version;

    public Versioned(Version version) {
        this.version = version;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
