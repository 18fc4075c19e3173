/*
 * Contract for objects that can return a copy of themselves through duplicate.
 */
package dk.telneto.model;

public interface Duplicatable {
    public Object duplicate();
}
