/*
 * Persistable that also carries its own store string, so it can be saved on its own.
 */
package dk.telneto.model;

public interface SeparatePersistable extends Persistable {
    public String getStore();
    public void setStore(String store);
}
