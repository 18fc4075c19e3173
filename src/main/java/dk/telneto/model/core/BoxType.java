package dk.telneto.model.core;

/**
 * Box type
 */
public enum BoxType {
    // single system    Single system component
    // multi system     Multi instance system component
    // single disk      Single instance disk component
    // multi disk       Multi instance disk component
    // single FW        Single firewall component
    // multi FW         Multi instance firewall component
    // single LB        Single loadbalancer component
    // multi LB         Multi instance loadbalancer component
    SINGLE_SYS, MULTI_SYS, SINGLE_DISK, MULTI_DISK, SINGLE_FIREWALL, MULTI_FIREWALL, SINGLE_LOADBALANCER, MULTI_LOADBALANCER; 

    /**
     * These labels are also the stored form read by parse. Changing one leaves previously stored
     * values with the old label unreadable.
     */
    public String toString() {
        switch (this) {
        case SINGLE_SYS : return "Single system";
        case MULTI_SYS : return "Multiple systems";
        case SINGLE_DISK : return "Single disk system";
        case MULTI_DISK : return "Multipel disk systems";
        case SINGLE_FIREWALL : return "Single firewall";
        case MULTI_FIREWALL : return "Multiple firewalls";
        case SINGLE_LOADBALANCER : return "Single load balancer";
        case MULTI_LOADBALANCER : return "Multiple load balancers";
        default : return "Unknown";
        }
    }
    
    /**
     * Exact, case-sensitive match against toString. An unknown string or null returns null rather
     * than throwing.
     */
    public static BoxType parse(String str) {
        for (BoxType value:BoxType.values()) {
            if (value.toString().equals(str)) {
                return value;
            }
        }
        return null;
    }
}
