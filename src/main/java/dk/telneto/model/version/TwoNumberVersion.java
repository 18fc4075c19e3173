/*
 * A major.minor version, e.g. "1.4". compareTo orders by major, then minor, and throws for any
 * other Version type. Bumping the least part raises minor; bumping the most part raises major and
 * resets minor to zero. With only two positions, bumpSecondLeast behaves like bumpMost and
 * bumpSecondMost like bumpLeast.
 */
package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * Two number version number.
 */
public class TwoNumberVersion extends Version {
    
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
     * Constructor.
     * 
     * @param major Major number
     * @param minor Minor number
     */
    public TwoNumberVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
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
    
    @Override
    public int compareTo(Version o) {
        if(o instanceof TwoNumberVersion) {
            TwoNumberVersion tno = (TwoNumberVersion)o;
            // Minor decides only on a major tie: 1.9 against 2.0 gives -1 from the majors, while
            // 2.3 against 2.1 gives 2.
            if(major == tno.major) {
                return minor - tno.minor;
            } else {
                return major - tno.major;
            }
        } else {
            throw new ModelRuntimeException("Comparing incompatible version numbers");
        }
    }
    
    @Override
    public String toString() {
        return major + "." + minor;
    }
    
    @Override
    public TwoNumberVersion bumpLeast() {
        return new TwoNumberVersion(major, minor + 1);
    }
    
    @Override
    public TwoNumberVersion bumpMost() {
        // For example, 1.4 becomes 2.0; bumpLeast would give 1.5 instead.
        return new TwoNumberVersion(major + 1, 0);
    }
    
    @Override
    public TwoNumberVersion bumpSecondLeast() {
        return bumpMost();
    }
    
    @Override
    public TwoNumberVersion bumpSecondMost() {
        return bumpLeast();
    }
    
}
