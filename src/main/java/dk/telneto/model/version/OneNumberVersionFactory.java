package dk.telneto.model.version;

import dk.telneto.model.Version;
import dk.telneto.model.VersionFactory;

/**
 * OneNumberVersion factory.
 */
public class OneNumberVersionFactory implements VersionFactory {
    
    static {
        Version.registerFactory(new OneNumberVersionFactory());
    }
    
    /**
     * @see VersionFactory#create(String)
     */
    @Override
    public OneNumberVersion create(String versionString) {
        // Splits on a literal dot, keeping trailing empty parts. Exactly one part means the string
        // has no dot.
        String[] parts = versionString.split("\\.",-1);
        if(parts.length == 1) {
            try {
                // "-3" is accepted. "" or "x" fails to parse and gives null.
                int major = Integer.parseInt(parts[0]);
                return new OneNumberVersion(major);
            } catch(NumberFormatException ex) {
                
            }
        }
        return null;
    }
    
}
