/*
 * Stands for the absence of a version. It prints as an empty string, and every compare and bump
 * throws ModelRuntimeException, so callers must handle this case before ordering or incrementing
 * versions.
 */
package dk.telneto.model.version;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.Version;

/**
 * Empty version number.
 */
public class NoVersion extends Version {

    private static final long serialVersionUID = 1L;
    
    @Override
    public int compareTo(Version o) {
        throw new ModelRuntimeException("Comparing no version number");
    }
    
    @Override
    public String toString() {
        return "";
    }
    
    @Override
    public NoVersion bumpLeast() {
        throw new ModelRuntimeException("Can not bump no version number");
    }
    
    @Override
    public NoVersion bumpMost() {
        throw new ModelRuntimeException("Can not bump no version number");
    }
    
    @Override
    public NoVersion bumpSecondLeast() {
        throw new ModelRuntimeException("Can not bump no version number");
    }
    
    @Override
    public NoVersion bumpSecondMost() {
        throw new ModelRuntimeException("Can not bump no version number");
    }
    
}
