/*
 * Static helpers for capitalizing a word, combining paths, checking input and output filenames,
 * and formatting numbers.
 */
package dk.telneto.model;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class Util {
    /**
     * Uppercases the first character and lowercases the rest, e.g. "hELLO" gives "Hello"; an empty
     * string throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String toCap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase();
    }
    
    /**
     * Takes the directory of path1 and the file name of path2, e.g. /a/b.xml and /c/d.xml give
     * /a/d.xml; if path1 has no parent, the result is just the file name.
     */
    public static String combinePath(String path1,String path2) {
        File f1 = new File(path1);
        File f2 = new File(path2);
        
        String dir = f1.getParent();
        String fn = f2.getName();
        
        return new File(dir,fn).getPath();
    }

    public static boolean isValidInputFile(String filename) {
        File f = new File(filename);
        if (f.exists() && f.isFile()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Only checks that the path can be canonicalized; it does not test whether the file exists or
     * can be written.
     */
    public static boolean isValidOutputFile(String filename) {
        File f = new File(filename);
        try {
            f.getCanonicalPath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * A value within 0.001 of an integer prints as a whole number: 2.0004 gives 2, and 2.5 gives
     * 2.500, with a dot whatever the default locale, so Double.parseDouble reads it back.
     */
    public static String intOrDoubleToString(double value) {
        if (Math.abs(value - Math.round(value)) < 0.001) {
            return Long.toString(Math.round(value));
        } else {
            return String.format(Locale.ROOT,"%.3f",value);
        }
    }
}
