/*
 * Abstract base for version values under several numbering schemes, created from text through a
 * registry of factories. Loading this class tries to load six factory classes by name, so their
 * static initialization runs. parse then asks the registered factories in order and takes the
 * first non-null result. Two versions are equal only if they have the same class and the same
 * string form, and the hash code comes from the string form.
 */
package dk.telneto.model;

import java.io.Serializable;
import java.util.LinkedList;

public abstract class Version implements Comparable<Version>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Registry consulted by parse; the newest registration is first, because registerFactory adds
     * at the front.
     */
    private static LinkedList<VersionFactory> repos = new LinkedList<VersionFactory>();
    
    static {
        // Class.forName initializes the named class; a ClassNotFoundException is ignored, so a
        // scheme whose class is absent is simply left out.
        try {
            Class.forName("dk.telneto.model.version.StringVersionFactory");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("dk.telneto.model.version.NoVersionFactory");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("dk.telneto.model.version.OneNumberVersionFactory");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("dk.telneto.model.version.TwoNumberVersionFactory");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("dk.telneto.model.version.ThreeNumberVersionFactory");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("dk.telneto.model.version.FourNumberVersionFactory");
        } catch (ClassNotFoundException e) {
        }
    }

    public abstract int compareTo(Version version);
    public abstract String toString();
    
    public abstract Version bumpLeast();
    public abstract Version bumpMost();
    public abstract Version bumpSecondLeast();
    public abstract Version bumpSecondMost();
    
    public boolean equals(Object o) {
        // Class(v1) != Class(v2) => not equal
        if (o == null || !getClass().equals(o.getClass())) return false;
        // same class: compare string forms
        if (!toString().equals(o.toString())) return false;
        return true;
    }
    
    /**
     * Matches equals: equal versions have the same string form and so the same hash.
     */
    public int hashCode() {
        return toString().hashCode();
    }
        
    /**
     * Asks factories front to back, so the factory registered last is asked first; a factory
     * signals no match by returning null, and if none matches a ModelException is thrown.
     */
    public static Version parse(String s) throws ModelException {
        for (VersionFactory fac : repos) {
            Version ver = fac.create(s);
            if (ver != null) {
                return ver;
            }
        }
        throw new ModelException("No matching version scheme found");
    }

    /**
     * Front insertion gives later registrations precedence over earlier ones in parse.
     */
    public static void registerFactory(VersionFactory fac) {
        repos.addFirst(fac);
    }
}
