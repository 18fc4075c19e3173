package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * Three number version number.
 */
public class ThreeNumberVersion extends Version {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Major number
     */
    private int major;

    /**
     * Minor number
     */
    private int minor;

    /**
     * Update number
     */
    private int update;
    
    /**
     * Constructor.
     * 
     * @param major Major number
     * @param minor Minor number
     * @param update Update number
     */
    public ThreeNumberVersion(int major, int minor, int update) {
        this.major = major;
        this.minor = minor;
        this.update = update;
    }
    
    /**
     * Get major version number.
     * 
     * @return Major version number
     */
    public int getMajor() {
        return major;
    }
    
    /**
     * Get minor version number.
     * 
     * @return Minor version number
     */
    public int getMinor() {
        return minor;
    }
    
    /**
     * Get update version number.
     * 
     * @return Update version number
     */
    public int getUpdate() {
        return update;
    }
    
    @Override
    public int compareTo(Version o) {
        // Compares major, then minor, then update. Any other Version type throws.
        if(o instanceof ThreeNumberVersion) {
            ThreeNumberVersion tno = (ThreeNumberVersion)o;
            if(major == tno.major) {
                if(minor == tno.minor) {
                    return update - tno.update;
                } else {
                    return minor - tno.minor;
                }
            } else {
                return major - tno.major;
            }
        } else {
            throw new ModelRuntimeException("Comparing incompatible version numbers");
        }
    }
    
    @Override
    public String toString() {
        // For example "1.2.3".
        return major + "." + minor + "." + update;
    }
    
    @Override
    public ThreeNumberVersion bumpLeast() {
        // 1.2.3 becomes 1.2.4.
        return new ThreeNumberVersion(major, minor, update + 1);
    }
    
    @Override
    public ThreeNumberVersion bumpMost() {
        // 1.2.3 becomes 2.0.0.
        return new ThreeNumberVersion(major + 1, 0, 0);
    }
    
    @Override
    public ThreeNumberVersion bumpSecondLeast() {
        // 1.2.3 becomes 1.3.0.
        return new ThreeNumberVersion(major, minor + 1, 0);
    }
    
    @Override
    public ThreeNumberVersion bumpSecondMost() {
        // 1.2.3 becomes 1.3.0.
        return new ThreeNumberVersion(major, minor + 1, 0);
    }
    
}
