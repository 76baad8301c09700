/*
 * Holds either a user (id plus display name) or a group (numeric id plus description), depending
 * on which constructor built it. isGroup tells the two apart only by whether a group id was set.
 */
package oracle.retail.apps.framework.ldap.util;

/**
 * Provides the implementation for LDAPUserInfo
 **/
public class LDAPUserInfoImpl implements LDAPUserInfo{

    private String userId;
    private String userDisplayName;
    private oracle.jbo.domain.Number groupId;
    private String groupDescription;
    
    public LDAPUserInfoImpl() {
        super();
    } 
    
    public LDAPUserInfoImpl(String pUserId, String userDisplayName) {
        super();
        this.userId = pUserId;
        this.userDisplayName = userDisplayName;
    }

    public LDAPUserInfoImpl(oracle.jbo.domain.Number pGroupId, String pGroupName) {
        super();
        this.groupId = pGroupId;
        this.groupDescription = pGroupName;
    }

    @Override
    public String getUserId(){
        return this.userId;
    }

    @Override
    public String getUserDisplayName() {
        // Falls back to the user id when no display name was given and stores it in the field, so
        // later calls skip the check. For a group both fields are null, so null is returned.
        if(this.userDisplayName == null){
            this.userDisplayName = getUserId();
        }
        return userDisplayName;
    }

    @Override
    public oracle.jbo.domain.Number getGroupId() {
        return this.groupId;
    }

    @Override
    public String getGroupDescription() {
        return this.groupDescription;
    }

    @Override
    public boolean isGroup() {
        // A no-arg instance or a user instance reports false here.
        return groupId != null;
    }

   
}
