/*
 * Registers itself with Version on class initialization, and create wraps any string it is given
 * in a StringVersion, without checking its content.
 */
package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * StringVersion factory.
 */
public class StringVersionFactory implements VersionFactory {
    
    static {
        Version.registerFactory(new StringVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public StringVersion create(String versionString) {
        return new StringVersion(versionString);
    }
    
}
