/*
 * Turns a version string into a FourNumberVersion when it is exactly four dot-separated integers,
 * and returns null otherwise so other forms are left to other factories. Loading the class
 * registers one instance with Version.
 */
package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * FourNumberVersion factory.
 */
public class FourNumberVersionFactory implements VersionFactory {
    
    static {
        // Registration happens only when this class is first initialized, not merely when Version
        // is used.
        Version.registerFactory(new FourNumberVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public FourNumberVersion create(String versionString) {
        // Needs exactly four dot-separated integers.
        String[] parts = versionString.split("\\.",-1);
        // The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts with an
        // empty last one, which parseInt then rejects.
        if(parts.length == 4) {
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                int update = Integer.parseInt(parts[2]);
                int build = Integer.parseInt(parts[3]);
                return new FourNumberVersion(major, minor, update, build);
            } catch(NumberFormatException ex) {
                
            }
        }
        // null means the text is not this form, e.g. "1.2.3" (three parts) or "1.2.3.x" (a
        // non-number).
        return null;
    }
    
}
