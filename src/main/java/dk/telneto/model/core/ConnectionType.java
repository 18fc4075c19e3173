/*
 * Lists the kinds of connection, each with a display label returned by toString. parse maps a
 * label back to its constant by comparing it with every constant's label and returns null when
 * none match. It therefore expects text such as "Two protocols", not the constant name "DOUBLE".
 */
package dk.telneto.model.core;

public enum ConnectionType {
    
    SINGLE,
    DOUBLE,
    TRIPPLE,
    LEFTBUS,
    MIDBUS,
    RIGHTBUS,
    MIDCROSS,
    ENDCROSS;
    
    @Override
    public String toString() {
        switch(this) {
            case SINGLE: return "One protocol";
            case DOUBLE: return "Two protocols";
            case TRIPPLE: return "Three protocols";
            case LEFTBUS: return "Left of bus";
            case MIDBUS: return "Middle of bus";
            case RIGHTBUS: return "Right of bus";
            case MIDCROSS: return "Middle cross";
            case ENDCROSS: return "End cross";
            // Every constant has its own case above, so this branch is not reached for any of
            // them.
            default: return "Unknown";
        }
    }
    
    public static ConnectionType parse(String s) {
        for(ConnectionType type : ConnectionType.values()) {
            if(type.toString().equals(s)) {
                return type;
            } 
        }
        return null;
    }

}
