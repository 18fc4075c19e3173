package dk.telneto.model.core;

/**
 * Component status.
 */
public enum ComponentStatus {
    // Local                Local component
    // Remote single        Remotely managed component (single instance)
    // Remote loadsharing   Remotely managed component with loadsharing between instances
    // Remote failover      Remotely managed component with failover between instances
    // Remote passive       Remotely managed component with passive failover
    // Remote passthrough   Remotely managed component with passthrough
    LOCAL, REMOTE_SINGLE, REMOTE_LOADSHARING, REMOTE_FAILOVER, REMOTE_FAILOVER_PASSIVE, REMOTE_PASSTHROUGH; 

    /**
     * These labels are the stored form read by parse. The remote statuses leave out the word
     * "Remote", so a stored value is "Failover", not "Remote failover".
     */
    public String toString() {
        switch (this) {
        case LOCAL : return "Local";
        case REMOTE_SINGLE : return "Single";
        case REMOTE_LOADSHARING : return "Loadsharing";
        case REMOTE_FAILOVER : return "Failover";
        case REMOTE_FAILOVER_PASSIVE : return "Failover passive";
        case REMOTE_PASSTHROUGH : return "Passthrough";
        default : return "Unknown";
        }
    }
    
    /**
     * Exact, case-sensitive match against toString. An unknown string or null returns null.
     */
    public static ComponentStatus parse(String str) {
        for (ComponentStatus value:ComponentStatus.values()) {
            if (value.toString().equals(str)) {
                return value;
            }
        }
        return null;
    }
}
