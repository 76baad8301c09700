package oracle.retail.apps.framework.ldap.util;

import java.io.Serializable;

/**
 * Interface meant for holding values returned by the LDAP utility client helper methods.
 **/
public interface LDAPUserInfo extends Serializable{

    
    /**
     * Get the system identifier of the user
     */
    String getUserId();
    
    /**
     * Get the display name for the user
     */
    String getUserDisplayName();

    /**
     * Get the system identifier of the group
     */
    oracle.jbo.domain.Number getGroupId();
    
    /**
     * Get the group description
     */
    String getGroupDescription();
    
    
    /**
     * Helper to determine whether the info object in question is of type group
     */
    boolean isGroup();
    
}
