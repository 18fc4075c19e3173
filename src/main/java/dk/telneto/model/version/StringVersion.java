/*
 * Wraps arbitrary version text. toString gives that text back unchanged, but the text has no
 * numeric structure, so comparing throws ModelRuntimeException. Each of the four bump methods
 * throws as well, so a StringVersion can only be stored and displayed.
 */
package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * String version number.
 */
public class StringVersion extends Version {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * String
     */
    private String version;
    
    /**
     * Constructor.
     * 
     * @param version String to use as version number
     */
    public StringVersion(String version) {
        // The text is kept as given, with no parsing or validation.
        this.version = version;
    }
    
    /**
     * Get used version number.
     * 
     * @return String used as version number
     */
    public String getVersion() {
        return version;
    }
    
    @Override
    public int compareTo(Version o) {
        // Throws for any argument, including another StringVersion, so these versions cannot be
        // sorted.
        throw new ModelRuntimeException("Comparing string version number");
    }
    
    @Override
    public String toString() {
        return version;
    }
    
    @Override
    public StringVersion bumpLeast() {
        throw new ModelRuntimeException("Can not bump string version number");
    }
    
    @Override
    public StringVersion bumpMost() {
        throw new ModelRuntimeException("Can not bump string version number");
    }
    
    @Override
    public StringVersion bumpSecondLeast() {
        throw new ModelRuntimeException("Can not bump string version number");
    }
    
    @Override
    public StringVersion bumpSecondMost() {
        throw new ModelRuntimeException("Can not bump string version number");
    }
    
}
