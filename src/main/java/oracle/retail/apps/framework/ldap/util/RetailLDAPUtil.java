/*
 * Searches the identity store of the current JPS context for users and wraps each hit in an
 * LDAPUserInfoImpl built from the user's id and display name. Both public methods get a
 * UserManager from getUserManager, run an OR filter through it and stop after 10 results. Errors
 * from the context lookup or from the store search are logged at SEVERE and not rethrown. Callers
 * therefore get an empty or partly filled list, or null, rather than an exception.
 */
package oracle.retail.apps.framework.ldap.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.igf.ids.IDSException;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Holds the util methods for the application to deal with the LDAP store.
 **/
public class RetailLDAPUtil {
    
    
    private static final Logger LOGGER = Logger.getLogger(RetailLDAPUtil.class.getName());
    
    public static List<LDAPUserInfo> searchUsers(String searchText) {
       
        List<LDAPUserInfo> retailUserList = new ArrayList<LDAPUserInfo>();
        
        try {
            UserManager uMgr = getUserManager();
            // A user matches when any of first name, last name, display name or uid contains
            // searchText. For example, "smi" finds a uid "jsmith" as well as a last name "Smith".
            SearchFilter filter = new SearchFilter(SearchFilter.LogicalOp.OR,  
                                                   new SearchFilter[]{  new SearchFilter("firstname", SearchFilter.Operator.CONTAINS, searchText),
                                                                        new SearchFilter("lastname", SearchFilter.Operator.CONTAINS, searchText),
                                                                        new SearchFilter("displayname", SearchFilter.Operator.CONTAINS, searchText),
                                                                        new SearchFilter("uid", SearchFilter.Operator.CONTAINS, searchText)
                                                                       });
            SearchOptions searchOpts = new SearchOptions();
            // At most 10 users come back, however many match.
            searchOpts.setSizeLimit(10);
            ResultSet<User> sr = uMgr.searchUsers(filter, searchOpts);
  
            // Users are added in the order the result set returns them. If an exception occurs
            // partway, the users already added stay in the returned list.
            while (sr.hasMore()) {          
                User user = sr.getNext();
                LDAPUserInfoImpl retailUser = new LDAPUserInfoImpl(user.getId(), user.getDisplayname());
                retailUserList.add(retailUser);
            }
        } 
        catch (JpsException e) {
            LOGGER.log(Level.SEVERE, "Exception while searching users with Serachtext " + searchText, e);
        }
        catch (IDSException ide) {
            LOGGER.log(Level.SEVERE, "Exception while getting Identity Store in searching users with Serachtext " + searchText, ide);
        }
        return retailUserList;
    }

    public static LDAPUserInfo searchUser(String searchText) {
       
       LDAPUserInfo retailUser = null;
        
        try {
            UserManager uMgr = getUserManager();
            // With a single condition the OR has no effect, so this is an exact uid match.
            SearchFilter filter = new SearchFilter(SearchFilter.LogicalOp.OR,  
                                                   new SearchFilter[]{  new SearchFilter("uid", SearchFilter.Operator.EQUALS, searchText)});
            SearchOptions searchOpts = new SearchOptions();
            searchOpts.setSizeLimit(10);
            ResultSet<User> sr = uMgr.searchUsers(filter, searchOpts);
  
            // When several users match, each one overwrites the last, so the final user read is
            // returned. The result is null when nothing matches or the search fails.
            while (sr.hasMore()) {          
                User user = sr.getNext();
                retailUser = new LDAPUserInfoImpl(user.getId(), user.getDisplayname());
                
            }
        } 
        catch (JpsException e) {
            LOGGER.log(Level.SEVERE, "Exception while searching users with Serachtext " + searchText, e);
        }
        catch (IDSException ide) {
            LOGGER.log(Level.SEVERE, "Exception while getting Identity Store in searching users with Serachtext " + searchText, ide);
        }
        return retailUser;
    }
    
    /**
     * Resolves the store on every call, with nothing cached: context factory, then context, then
     * IdentityStoreService, then the identity store, then its UserManager.
     */
    private static UserManager getUserManager() throws IDSException, JpsException {
        JpsContext context = JpsContextFactory.getContextFactory().getContext();
        IdentityStoreService idstore = (IdentityStoreService)context.getServiceInstance(IdentityStoreService.class);
        UserManager uMgr = idstore.getIdentityStore().getUserManager();
        return uMgr;
    }
    
}
