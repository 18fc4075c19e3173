/*
 * Creates a version from text, returning null when the text does not fit this factory's scheme,
 * which lets parse move on to the next factory.
 */
package dk.telneto.model;

public interface VersionFactory {
    public Version create(String s);
}
