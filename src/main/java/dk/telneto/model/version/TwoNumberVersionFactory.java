/*
 * Registers itself with Version on class initialization, and create accepts only text of the form
 * integer.integer, returning null otherwise.
 */
package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * TwoNumberVersion factory.
 */
public class TwoNumberVersionFactory implements VersionFactory {
    
    static {
        Version.registerFactory(new TwoNumberVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public TwoNumberVersion create(String versionString) {
        // The -1 limit keeps trailing empty parts, so "1." splits into two parts and then fails to
        // parse, while "1.2.3" has three parts and is rejected.
        String[] parts = versionString.split("\\.",-1);
        if(parts.length == 2) {
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                return new TwoNumberVersion(major, minor);
            } catch(NumberFormatException ex) {
                
            }
        }
        // Reached for a wrong part count and for a part that is not an integer, such as "1.x".
        return null;
    }
    
}
