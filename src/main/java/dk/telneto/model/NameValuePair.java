/*
 * Holds one name and one value, set once by the constructor and only read back afterwards; neither
 * is checked, so null is kept as given.
 */
package dk.telneto.model;

import java.io.Serializable;

/**
 * One entry of a NameValuePairList.
 */
public class NameValuePair implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public NameValuePair(String name,String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
