package dk.telneto.model.core;

/**
 * Component type.
 */
public enum ComponentType {
    // application      Application component
    // application (2) UML Application component
    // database         Database component
    // virtual machine  Virtual machine component
    APP, APPUML, DB, VM; 

    /**
     * These labels are the stored form read by parse. Renaming one leaves older stored values
     * unreadable.
     */
    public String toString() {
        switch (this) {
        case APP : return "Application";
        case APPUML : return "Application (UML style)";
        case DB : return "Database";
        case VM : return "Virtual Machine";
        default : return "Unknown";
        }
    }
    
    /**
     * Exact, case-sensitive match against toString. An unknown string or null returns null.
     */
    public static ComponentType parse(String str) {
        for (ComponentType value:ComponentType.values()) {
            if (value.toString().equals(str)) {
                return value;
            }
        }
        return null;
    }
}
