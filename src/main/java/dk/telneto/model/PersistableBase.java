/*
 * Versioned base class that adds a store string set and read by callers; the app code treats it as
 * the path a part is saved to.
 */
package dk.telneto.model;

public abstract class PersistableBase extends Versioned {
    private static final long serialVersionUID = 1L;

    private String store;
    
    public PersistableBase(Version version) {
        super(version);
    }
    
    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
