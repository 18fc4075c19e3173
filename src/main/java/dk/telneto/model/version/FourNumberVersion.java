package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * Four number version number.
 */
public class FourNumberVersion extends Version {
    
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
     * Build number
     */
    private int build;
    
    /**
     * Constructor.
     * 
     * @param major Major number
     * @param minor Minor number
     * @param update Update number
     * @param build Build number
     */
    public FourNumberVersion(int major, int minor, int update, int build) {
        this.major = major;
        this.minor = minor;
        this.update = update;
        this.build = build;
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
    
    /**
     * Get build version number.
     * @return Build version number
     */
    public int getBuild() {
        return build;
    }
    
    @Override
    public int compareTo(Version o) {
        // Compares major, then minor, then update, then build. Only the sign of the result counts.
        // Any other Version type throws.
        if(o instanceof FourNumberVersion) {
            FourNumberVersion fno = (FourNumberVersion)o;
            if(major == fno.major) {
                if(minor == fno.minor) {
                    if(update == fno.update) {
                        return build - fno.build;
                    } else {
                        return update - fno.update;
                    }
                } else {
                    return minor - fno.minor;
                }
            } else {
                return major - fno.major;
            }
        } else {
            throw new ModelRuntimeException("Comparing incompatible version numbers");
        }
    }
    
    @Override
    public String toString() {
        return major + "." + minor + "." + update + "." + build;
    }
    
    @Override
    public FourNumberVersion bumpLeast() {
        return new FourNumberVersion(major, minor, update, build + 1);
    }
    
    @Override
    public FourNumberVersion bumpMost() {
        return new FourNumberVersion(major + 1, 0, 0, 0);
    }
    
    @Override
    public FourNumberVersion bumpSecondLeast() {
        return new FourNumberVersion(major, minor, update + 1, 0);
    }
    
    @Override
    public FourNumberVersion bumpSecondMost() {
        return new FourNumberVersion(major, minor + 1, 0, 0);
    }
    
}
