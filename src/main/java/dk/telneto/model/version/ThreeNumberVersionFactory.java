package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * ThreeNumberVersion factory.
 */
public class ThreeNumberVersionFactory implements VersionFactory {
    
    static {
        Version.registerFactory(new ThreeNumberVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public ThreeNumberVersion create(String versionString) {
        // Needs exactly three dot-separated integers. "1.2" gives null. So does "1.2.", because
        // its empty third part is not an integer.
        String[] parts = versionString.split("\\.",-1);
        if(parts.length == 3) {
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                // Any part that is not an integer, for example "1.2.x", falls through to null.
                int update = Integer.parseInt(parts[2]);
                return new ThreeNumberVersion(major, minor, update);
            } catch(NumberFormatException ex) {
                
            }
        }
        return null;
    }
    
}
