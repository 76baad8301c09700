package oracle.retail.apps.framework.uishell.appswitcher.bean;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.jbo.Row;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 * AppSwitcherBean.java
 * 
 * This backing bean is backing the app switcher menu in the UIShell and provides the logic to 
 * decide whether the menu and its entries are shown.
 * 
 * An entry is shown only for applications where the user has the configured role assigned
 * and whose application id matches the current application name.
 * 
 */
public class AppSwitcherBean implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private boolean appVisible;

    private transient RichLink link;    

    public AppSwitcherBean() {
        super();
    }

    public void setAppVisible(boolean appVisibleVar) {
        this.appVisible = appVisibleVar;
    }
    
    /**
     * Getter that determines if a particular app is visible in the launcher menu. The role, app name
     * and system entry flag are read from the attributes of the bound link. The user must be in the
     * role and the app name must match the current application name.
     * 
     * @return boolean to indicate if this particular app should be visible
     */    
    public boolean getAppVisible() {
        
        // Authenticated
        boolean isPermitted = false;
        // In the current application scope
        boolean isValidAppName = false;
        
        // The link must be bound before this getter runs; a null link throws here.
        Map attrMap = getLink().getAttributes();
        
        // System Entry
        boolean isSystemRecord = false;
        
        ADFContext ctxt = ADFContext.getCurrent();
        SecurityContext sctxt = ctxt.getSecurityContext();
        
        //
        // The user must be in the role configured for the entry
        //
        String role = attrMap.get("currentRole") !=null? attrMap.get("currentRole").toString():"";

        // A missing role attribute becomes the empty string, so the role check runs on that value
        // rather than failing on null.
        isPermitted = sctxt.isUserInRole(role);
        
        //
        // The entry must belong to the current application
        //    
        String currentAppName = attrMap.get("currentAppName").toString();
        String appName = RetailAppsSession.getInstance().getViewControllerProperties().getApplicationName();
        // With no application name configured the entry stays hidden, since isValidAppName keeps
        // its false default.
        if(appName != null){
            isValidAppName = appName.equals(currentAppName);            
        }
        
        //
        // Always default to false for system records
        //
        String systemEntry = attrMap.get("systemEntry").toString();

        // Only the exact value "Y" marks a system entry; "y" or any other value counts as a normal
        // entry.
        isSystemRecord = systemEntry.equals("Y");
        
        // System entries are hidden even when the user holds the role and the app name matches.
        return !isSystemRecord && isPermitted && isValidAppName;
    }
    
    /**
     * Menu group should be only rendered if the user is assigned to some app metadata.   No menu should
     * be shown if no application metadata have been assigned to the user
     * 
     * @return true if at least one installed app is visible to the user
     */
    public boolean getSwitcherMenuRendered() {
        boolean isRendered = false;
        DCIteratorBinding appIter = ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator");
        // Only the rows in the iterator's current range are counted, not every row the query could
        // return.
        Row[] rows = appIter.getAllRowsInRange();
        int visibleRowCount=0;
        // Authenticated
        boolean isPermitted = false;
        // In the current application scope
        boolean isValidAppName = false;
        ADFContext ctxt = ADFContext.getCurrent();
        SecurityContext sctxt = ctxt.getSecurityContext();        
        String appName = RetailAppsSession.getInstance().getViewControllerProperties().getApplicationName();
        
        // Unlike getAppVisible, rows are not filtered on a system entry flag here, so a visible
        // system row alone can render the menu.
        for (Row row : rows) {
            //
            // The user must be in the role configured for the row
            //
            String role = row.getAttribute("Role") !=null? row.getAttribute("Role").toString():"";
            
            isPermitted = sctxt.isUserInRole(role);
            
            //
            // The row must belong to the current application
            //    
            String currentAppName = row.getAttribute("ApplicationId").toString();
            // isValidAppName is not reset per row; with a null appName it stays false for every
            // row, so the menu is never rendered.
            if(appName != null){
                isValidAppName = appName.equals(currentAppName);            
            }
            
            if(isPermitted && isValidAppName){
                visibleRowCount++;
            }
        }
        
        // Rendered as soon as one row passes both checks; the loop still visits every row.
        if(visibleRowCount > 0){
            isRendered = true;
        }
        
        return isRendered;
    }
    
    /**
     * Returns the application name to display in the link
     * 
     * @return the application title of the page template
     */
    public String getApplicationName(){
        return RetailUiShellManager.getInstance().getPageTemplateAttributes().getApplicationTitle();
    }
    
    /**
     * Setter for the link component in the jsff that this bean is being bound to
     * @param linkVar
     */
    public void setLink(RichLink linkVar) {
        this.link = linkVar;
    }

    /**
     * Getter for the link component in the jsff that this bean is being bound to
     * @return the bound link
     */
    public RichLink getLink() {
        return link;
    }
}
