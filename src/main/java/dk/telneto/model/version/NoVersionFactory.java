/*
 * Registers itself with Version when the class is initialized, and create makes a NoVersion only
 * for the empty string, returning null for any other input.
 */
package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * NoVersion factory.
 */
public class NoVersionFactory implements VersionFactory {
    
    static {
        Version.registerFactory(new NoVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public NoVersion create(String versionString) {
        if(versionString.equals("")) {
            return new NoVersion();
        } else {
            return null;
        }
    }
    
}
