/*
 * Ordered list of name-value string pairs that keeps insertion order and allows repeated names.
 * Lookup by name scans the list and returns the first match, while index access and iteration
 * expose every pair.
 */
package dk.telneto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NameValuePairList implements Iterable<NameValuePair>, Serializable {
    private static final long serialVersionUID = 1L;

    private List<NameValuePair> lst = new ArrayList<NameValuePair>();
    
    /**
     * Appends without checking for an existing name, so putting "a" twice keeps both pairs and get
     * returns the first one's value.
     */
    public void put(String name,String value) {
        lst.add(new NameValuePair(name,value));
    }

    /**
     * Linear scan that returns null when no pair has this name.
     */
    public String get(String name) {
        for (NameValuePair nvp : lst) {
            if (nvp.getName().equals(name)) {
                return nvp.getValue();
            }
        }
        return null;
    }
    
    public String getName(int i) {
        return lst.get(i).getName();
    }
    
    public String getValue(int i) {
        return lst.get(i).getValue();
    }
    
    public int size() {
        return lst.size();
    }

    public Iterator<NameValuePair> iterator() {
        return lst.iterator();
    }
}
