/*
 * Routes requests to show or close content in the shell's content area, choosing between a popup,
 * dynamic tabs held by TabManager, or a single selected item kept in page flow scope. Both
 * openContent overloads end in showContent, and closeContent and closeTab follow the same three
 * modes. openContentFromBI parses a string payload into a QDR, finds a navigation item named by a
 * pipe-separated hidden column, and copies the other columns' decoded values into a map stored as
 * the "payload" request attribute. It then opens that item through the same path. Every fields is
 * static final, and each mode check reads TabManager.getCurrentInstance() at call time.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.logging.ADFLogger;
import oracle.bi.nanserver.svs.model.MemberValue;
import oracle.bi.nanserver.svs.model.Members;
import oracle.bi.nanserver.svs.model.StaticMemberGroup;
import oracle.retail.apps.framework.bi.event.QDR;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellController;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResourceImpl;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

import org.xml.sax.SAXException;

public class ContentAreaHandler implements Serializable {

  private static final long serialVersionUID = 1L;

  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(ContentAreaHandler.class);
  
  private static final String CLASS_NAME = ContentAreaHandler.class.getName();

  /**
   * Group types containing this mark a hidden column that carries a model file path, an optional
   * target and an action id; contains uses it literally, while split uses the regex "[|]" because
   * a bare | is regex alternation.
   */
  private static final String BI_ACTION_SEPARATOR = "|";
  private static final String BI_CONTEXTUAL_EVENT_ACTION_TYPE ="BIContextualEvent";



  public void openContent(NavigationResource selectedContentItem) {
    showContent(selectedContentItem);
  }

  public void openContent(ContentParameters parameters) {
    showContent(new NavigationResourceImpl(parameters));
  }


  /**
   * Non-String payloads are ignored silently, and any exception from parsing, lookup or opening is
   * logged at severe and swallowed, so the caller sees no failure and nothing opens.
   */
  public void openContentFromBI(Object payload){
    if(LOGGER.isFine()){
      LOGGER.fine("ADFContextualEvent Event received from OBIEE.");
    };

    if(payload instanceof String){
      String incomingPayload = (String)payload;
      
      if(LOGGER.isFiner()){
        LOGGER.finer("Payload received from OBIEE is:"+incomingPayload);
      }

      try {
        oracle.retail.apps.framework.bi.event.QDR qdr = 
          oracle.retail.apps.framework.bi.event.QDR.fromString(incomingPayload);
        initializeBIContextualEventModelAndOpenContent(qdr);
      } catch (Exception e) {
        LOGGER.severe(e);
      }  
    }
  }

  /**
   * Makes two passes over the same member groups: lookupNavigationItem reads only the pipe
   * columns, and the loop here reads only the others. If no item is found, no payload is stored
   * and nothing opens.
   */
  private void initializeBIContextualEventModelAndOpenContent(QDR qdr) throws SAXException, IOException,
      ResourceNotFoundException, XMLStreamException, JAXBException {
    final String methodName = "initializeBIContextualEventModelAndOpenContent";
    LOGGER.entering(CLASS_NAME,methodName);

    Item item = lookupNavigationItem(qdr);

    if(item!=null){

      final List<StaticMemberGroup> staticMemberGroupList = qdr.getMemberGroupList();
      final Map<String,Object> valueMap = new HashMap<String,Object>();
      //Extracting member values from qdr
      for(StaticMemberGroup staticMemberGroup: staticMemberGroupList){

        final String encodedGroupType = staticMemberGroup.getGroupType().toString();
        // Group types arrive URL-encoded, so decoding must happen before the pipe check; an
        // encoded pipe would otherwise appear as %7C and slip into the value map.
        final String groupType = URLDecoder.decode(encodedGroupType,"UTF-8");

        //check the group name for the special format
        if(groupType.contains(BI_ACTION_SEPARATOR)){
          //ignore columns containin '|' matches. These columns are used to identify special views.
          continue;
        }

        final Members members = staticMemberGroup.getMembers(); 
        final List<MemberValue> memberValuesList = members.getMemberValues(); 
        // One value is stored as is, keeping its type and URL-decoding it only when it is a
        // String. Any other count is joined into a ";" string: values "A%20B" and 7 give "A B;7".
        // An empty list also takes this branch and stores "".
        if(memberValuesList.size()==1){
          //single value,put it directly into the valueMap
          Object singleValue = memberValuesList.get(0).getValue();
          if(singleValue instanceof String){
            singleValue = URLDecoder.decode((String)singleValue,"UTF-8");
          }

          valueMap.put(groupType, singleValue);
          if(LOGGER.isFinest()){
            LOGGER.finest("Putting in payload column name:"+groupType+"  value:"+singleValue);
          }  

        }else{
          //multiple values, put them in a ; separated string into the valueMap
          final StringBuilder stringBuilder = new StringBuilder();
          for(int i=0;i<memberValuesList.size();i++){

            Object singleValue = memberValuesList.get(i).getValue();
            if(singleValue instanceof String){
              singleValue = URLDecoder.decode((String)singleValue,"UTF-8");
            }
            
            stringBuilder.append(singleValue);
            // The separator goes only between entries, so the joined string never ends with ";".
            if(i+1 < memberValuesList.size()){
              stringBuilder.append(";");
            }
          }

          String concatenatedValue = stringBuilder.toString();
          valueMap.put(groupType, concatenatedValue);
          if(LOGGER.isFinest()){
            LOGGER.finest("Putting in payload column name:"+groupType+"  value:"+concatenatedValue);
          }  
        }
      }


      RetailAppsContextualEventPayload payload = 
        new RetailAppsContextualEventPayload(valueMap, BI_CONTEXTUAL_EVENT_ACTION_TYPE);
      
    
      // The value map is published in the request under "payload" before the content is opened
      // below.
      ADFFacesUtil.setRequestAttribute("payload", payload);
      
      // Initialize on contextual event
      RetailAppsUIShellController retailAppsUIShellController = 
        new RetailAppsUIShellController();
      RetailAppsNavigationParameters retailAppsNavigationParameters = 
        NavigationUtils.getNavigationParameters(item);
      // The keys list may be an EL expression; only a String result is passed on, and any other
      // result becomes null.
      Object keysListObj = 
        ADFFacesUtil.resolveExpressionValue(retailAppsNavigationParameters.getKeysList());
      String keysList = null;
      if(keysListObj instanceof String){
        keysList = (String)keysListObj;  
      }
    
      oracle.retail.apps.framework.uishell.navigation.handler.ContentParameters contentParameters = 
        retailAppsUIShellController.openContent(retailAppsNavigationParameters.getContentType(), 
                                                retailAppsNavigationParameters.getUrl(),
                                                retailAppsNavigationParameters.getId(),
                                                retailAppsNavigationParameters.getTitle(),
                                                retailAppsNavigationParameters.getAttributesList(),
                                                retailAppsNavigationParameters.getParametersList(),
                                                keysList,retailAppsNavigationParameters.getAdditionalParameters());
      // The controller builds ContentParameters, and this overload wraps them in a
      // NavigationResourceImpl and goes through showContent.
      openContent(contentParameters);
    }
    LOGGER.exiting(CLASS_NAME,methodName);
  }


  /**
   * Every column is scanned, and each hidden column that passes the checks overwrites
   * navigationItem. The last one wins, even when its lookup returns null.
   */
  private Item lookupNavigationItem(QDR qdr)
    throws SAXException, IOException, ResourceNotFoundException, 
           XMLStreamException, JAXBException {
    final String methodName = "lookupNavigationItem(qdr)";
    LOGGER.entering(CLASS_NAME,methodName);

    Item navigationItem = null;
    if(LOGGER.isFiner()){
      LOGGER.finer("Extracting members from qdr paylod.");
    }

    final List<StaticMemberGroup> staticMemberGroupList = qdr.getMemberGroupList();

    for(StaticMemberGroup staticMemberGroup: staticMemberGroupList){
      
      final String encodedGroupType = staticMemberGroup.getGroupType().toString();
      final String groupType = URLDecoder.decode(encodedGroupType,"UTF-8");
      
      if(LOGGER.isFinest()){
        LOGGER.finer("Column Name:"+groupType);
      }

      //check the group name for the special format
      if(groupType.contains(BI_ACTION_SEPARATOR)){

        //found one contextual area column. Extract action details.

        //format is contextualAreaModelFilePath | target (optional) | action to open something in the contextual area
        String[] parts = groupType.split("[|]");

        // Columns with more than two separators are skipped, for example "a|b|c|d", which gives 4
        // parts. split drops trailing empty strings, so "path|" gives 1 part and is skipped too.
        if(parts.length>3 || parts.length<=1){
          if(LOGGER.isFinest()){
            LOGGER.finest("Max of two | separators accepted. ");
          }
          continue;
        }

        String modelFilePath = null;
        String target = null;
        String action = null;
        switch (parts.length) {
        case 2:
          modelFilePath = parts[0];
          action = parts[1];
          break;
        case 3:
          modelFilePath = parts[0];
          target = parts[1];
          action = parts[2];
          break;
        default:
          //not possible
          break;
        }

        if (modelFilePath != null) {
          modelFilePath = modelFilePath.trim();
        }
        if (action != null) {
          action = action.trim();
        }

        // A blank target such as "path| |act" is treated as no target and handled by the
        // untargeted branch.
        if (target != null && !target.trim().isEmpty()) {
          //target provided
          target = target.trim();
          
          if(LOGGER.isFinest()){
            LOGGER.finest("Found target "+target+".Verifying target column.");
          }
          
          // The target named in the hidden column must equal the decoded group type of the QDR's
          // own target column; on a mismatch the column is ignored.
          String qdrTargetColumn = qdr.getTarget().getMemberGroup().getGroupType().toString();
          String qdrTarget = URLDecoder.decode(qdrTargetColumn,"UTF-8");
         
          if(qdrTarget.equals(target)){
            //qdr target matches the target provided in the hidden column. Extract navigation item.
            if(LOGGER.isFiner()){
              LOGGER.finer("QDR target matches the target provided in the hidden column.");
            }

            // Both parts are non-null here because parts has 2 or 3 entries. The path must also
            // contain ".xml" and the action must be non-empty.
            if (!modelFilePath.isEmpty() && !action.isEmpty() && modelFilePath.indexOf(".xml") != -1) {
              
              navigationItem = lookupNavigationItem(modelFilePath, action);
            } else {
              if (LOGGER.isFine()) {
                LOGGER.fine("Ignoring the hidden column as values are not correct. Format is:");
                LOGGER.fine("'<contextualAreaModelFilePath>|<target column in the report>|<id attribute in the the model file to invoke on contextual event>'");
              }
            }  

          }else{
            if(LOGGER.isFiner()){
              LOGGER.finer("QDR target does not match the target provided in the hidden column. Ignoring the hidden column.");
              LOGGER.finer("QDR target "+qdrTarget);
              LOGGER.finer("target "+target);
            }            
          }
          
        } else {
          //handle actions without target
          if(LOGGER.isFinest()){
            LOGGER.finest("Target not provided.");
          }
          
          if (!modelFilePath.isEmpty() && !action.isEmpty() && modelFilePath.indexOf(".xml") != -1) {
                     
            navigationItem = 
                lookupNavigationItem(modelFilePath, action);
          } else {
            if (LOGGER.isFine()) {
              LOGGER.fine("Ignoring the hidden column as values are not correct. Format is:");
              LOGGER.fine("'<contextualAreaModelFilePath>|<id attribute in the the model file to invoke on contextual event>'");
            }
          }

        }
      }else{
        if(LOGGER.isFinest()){
          LOGGER.finest("Column Name does not contain | separator. Ignoring.");
        }
      }
    }
   
    LOGGER.exiting(CLASS_NAME,methodName);
    return navigationItem;
  }

  /**
   * Drops the first character of the path and the last of the action before the lookup, so a
   * column "'m.xml|a1'" gives path "m.xml" and action "a1". Only leaf items of the model are
   * compared by id.
   */
  private Item lookupNavigationItem(String modelFilePath, 
                                    String action) throws SAXException, IOException, 
                                                          ResourceNotFoundException, 
                                                          XMLStreamException, 
                                                          JAXBException {
    final String methodName = "lookupNavigationItem(modelFilePath,action)";
    LOGGER.entering(CLASS_NAME,methodName);
    Item navigationItem = null;

    //remove leading character
    modelFilePath = modelFilePath.substring(1);
    //remove trailing character
    action = action.substring(0,action.length()-1);

    if(LOGGER.isFiner()){
      LOGGER.finer("Received modelFilePath:"+modelFilePath+"  action:"+action);
    }

    //Format is contextualAreaModelFilePath|action 
    final NavigationDefinition biContextualEventModel = NavigationContext.getInstance().getNavigationModel(modelFilePath);
    final List<Item> leafItems = biContextualEventModel.getLeafItems();
    if(leafItems!=null && !leafItems.isEmpty()){
      // The loop has no break, so if ids repeat, the last matching leaf is returned.
      for(Item item:leafItems){
        if(item.getId().equals(action)){
          navigationItem = item;
        }
      }

      if(navigationItem == null){
        if(LOGGER.isWarning()){
          LOGGER.warning("No item found in the model "+modelFilePath+" matching the id "+action);
        }
      }

    }else{
      LOGGER.warning("No items found in the model "+modelFilePath);
    }

    LOGGER.exiting(CLASS_NAME,methodName);
    return navigationItem;
  }

  /**
   * An open content popup is closed first. Otherwise, in dynamic-tab mode, parameters select which
   * tabs close and null calls removeTab(). In static mode the selection is cleared.
   */
  public void closeContent(ContentParameters parameters) {
    TabManager tm = TabManager.getCurrentInstance();
    if (tm.isContentPopupDisplayed()) {
      tm.closeContentPopup();
    } else if (isDynamicTabNavigation()) 
    {
      if (null!=parameters)
         closeMatchingTab(parameters);
      else
         tm.removeTab();
    }
    else {
      setSelectedContentItem(null);
    }
  }

  /**
   * Every tab equal to the resource is handled: plain tabs are removed by index, and
   * close-override tabs are passed to closeTabUsingContextualEvent, which decides on the close.
   * The method returns false in every case.
   */
  public boolean closeMatchingTab(ContentParameters params) {
    NavigationResource resource = new NavigationResourceImpl(params);
    List<DynamicContentTab> tabs = TabManager.getCurrentInstance().getTabs();
    for (int i = 0; i < tabs.size(); i++)
    {
      DynamicContentTab tab = tabs.get(i);
      if (tab.isSame(resource))
      {
        if (!tab.isCloseOverride())
        {
          //hence no contextual events registered, this tab can be closed normally
          TabManager.getCurrentInstance().removeTab(i);
        }
        else
        {
          //keep the tab open. But allow the contextual event registered to determine whether we want to close this tab or not
          TabManager.getCurrentInstance().closeTabUsingContextualEvent(null, i,tab);
        }
      }
    }
   return false;
  }
  
  /**
   * TabManager parses the identifier, and -1 means it was not recognised, so the request is logged
   * and nothing closes. A null or empty identifier falls back to removeTab(). In static mode the
   * selection is cleared instead.
   */
  public void closeTab(String tabIdentifier) {
      if (isDynamicTabNavigation()) {
        if (tabIdentifier != null && !tabIdentifier.isEmpty()) {
          // parse the string. Read on..Tab number is 0 indexed. That is,
          // first tab is tab0, second tab is tab1 etc.
          int tabIndex = parseTabIdentifier(tabIdentifier);
          if (tabIndex == -1) {
            LOGGER.severe("Couldnt close tab. Reason : unable to identify tab based on identifier : " + tabIdentifier);
            return;
          }
          TabManager.getCurrentInstance().removeTab(tabIndex);
        } else {
          TabManager.getCurrentInstance().removeTab();
        }

      } else {
        setSelectedContentItem(null);
      }
  }

  private int parseTabIdentifier(String tabIdentifier) {
    return TabManager.getCurrentInstance().parseTabIdentifier(tabIdentifier);
  }

  /**
   * A null resource is ignored. Popup rendering is checked first and applies even in dynamic-tab
   * mode. Next the tab limit is checked, which shows a warning and opens nothing; only then is a
   * tab selected. In static mode the page-flow selection and the window title are set.
   */
  private void showContent(NavigationResource resource) {
    TabManager tabManager = TabManager.getCurrentInstance();
    boolean dynamicTabNavigation = this.isDynamicTabNavigation();
    if (resource != null) {
      if (resource.isRenderAsPopup()) {
        tabManager.launchContentPopup(resource);
      }
      else if (dynamicTabNavigation && tabManager.maxOpenTabsExceeded(resource)) {
        LOGGER.log(ADFLogger.WARNING, "Maximum number of tabs open");
        displayMessage(FacesMessage.SEVERITY_WARN, ResourceUtils.getString("MAX_TABS_OPEN"));
      }
      else if (dynamicTabNavigation) {
        tabManager.selectTab(resource);
      }
      else {
        setSelectedContentItem(resource);
        NavigationUtils.setWindowTitle(resource);
      }
    }
  }

  public boolean isDynamicTabNavigation() {
    return TabManager.getCurrentInstance().isDynamicTabNavigation();
  }

  /**
   * Both put and remove return the previous value. The changed flag is set only when that value is
   * a different reference (!=, not equals), so clearing an empty selection sets nothing. The flag
   * is never reset here.
   */
  private void setSelectedContentItem(NavigationResource selectedContentItem) {
    Object oldSelection = null;
    boolean selectionChanged = false;

    if (selectedContentItem != null) {
       oldSelection = NavigationUtils.pageFlowScopePut("RAF_CONTENT_ITEM_SELECTED", 
                                                       selectedContentItem);
    }
    else {
      oldSelection = 
          NavigationUtils.pageFlowScopeRemove("RAF_CONTENT_ITEM_SELECTED");
    }

    selectionChanged = oldSelection != selectedContentItem;

    if (selectionChanged) {
      NavigationUtils.pageFlowScopePut("RAF_CONTENT_ITEM_SELECTION_CHANGED", 
                                       Boolean.TRUE);
    }
  }

  /**
   * The message is global because its client id is null, and renderResponse makes JSF skip
   * straight to rendering for this request.
   */
  private void displayMessage(FacesMessage.Severity severity, String msg) {
    FacesContext fctx = FacesContext.getCurrentInstance();
    fctx.addMessage(null, new FacesMessage(severity, msg, null));
    fctx.renderResponse();
  }

}
