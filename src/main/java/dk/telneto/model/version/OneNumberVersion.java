/*
 * A version made of a single integer, printed as that number. Versions are ordered by the
 * difference of the numbers, and only another OneNumberVersion can be compared. All four bumps add
 * one, because with just one position there is no lower part to reset; for example, 7 becomes 8.
 */
package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * One number version number.
 */
public class OneNumberVersion extends Version {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Major number
     */
    private int major;

    /**
     * Constructor.
     * 
     * @param major Major number
     */
    public OneNumberVersion(int major) {
        this.major = major;
    }
    
    /**
     * Get major version number.
     * 
     * @return Major version number
     */
    public int getMajor() {
        return major;
    }
    
    @Override
    public int compareTo(Version o) {
        if(o instanceof OneNumberVersion) {
            OneNumberVersion ono = (OneNumberVersion)o;
            // A negative, zero or positive result follows the numeric order, e.g. 3 against 5
            // gives -2.
            return major - ono.major;
        } else {
            throw new ModelRuntimeException("Comparing incompatible version numbers");
        }
    }
    
    @Override
    public String toString() {
        return Integer.toString(major);
    }
    
    @Override
    public OneNumberVersion bumpLeast() {
        return new OneNumberVersion(major + 1);
    }
    
    @Override
    public OneNumberVersion bumpMost() {
        return bumpLeast();
    }
    
    @Override
    public OneNumberVersion bumpSecondLeast() {
        // Chains through bumpMost to bumpLeast, so the result is the same increment.
        return bumpMost();
    }
    
    @Override
    public OneNumberVersion bumpSecondMost() {
        return bumpLeast();
    }
    
}
