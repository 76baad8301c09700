/*
 * Static helpers that connect the notification UI to ADF bindings. They read the row the user
 * picked from page-flow scope and take its notification id. They then run named operation bindings
 * to fetch the notification task, clear its active flag or look up system types. A stored
 * notification context clob becomes a navigation resource in one of two ways: as JSON when the
 * source is RAFPARAM, or as pipe-separated key=value text when the source is TEXT. The
 * binding-based methods need a current ADF binding context and the UI shell manager, so they only
 * work while a request with the page bindings is being handled.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.retail.apps.framework.bc.model.ext.RetailViewRowImpl;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationContext;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationType;
import oracle.retail.apps.framework.notification.publicmodel.common.RAFNotificationContextSource;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentParameters;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentType;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResourceImpl;

import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 *   This utility class provides common and reusable methods for notification handling in the Notification feature.
 */
public class NotificationUtil implements Serializable {
   private static final long serialVersionUID = 1L;

   private static final ADFLogger LOGGER = ADFLogger.createADFLogger(NotificationUtil.class);

   /**
    * Keys read from a parsed context: CONTENT_TYPE only from the JSON form, URL and TITLE from
    * both the JSON and the text form.
    */
   private static final String CONTENT_TYPE = "contentType";
   private static final String URL = "url";
   private static final String TITLE = "title";

   public static final String RAF_NOTIFICATION_TYPE_ITEM_LIST = "rafNotificationTypeItemLst";
   public static final String RAF_NOTIFICATION_SEVERITY_ITEM_LIST = "rafNotificationSeverityItemLst";



   /*
    * Binding Container For RAF Page Template
    */
   public static final String RETAIL_UI_PAGE_TEMPLATE_DEF =
      "oracle_retail_apps_framework_viewcontroller_RetailUiShellPageTemplatePageDef";
   public static final String VALID_NOTIFICATION_TYPES_METHOD_BINDING = "getValidNotificationTypesForUser";
   public static final String NOTIFICATION_GROUPS_METHOD_BINDING = "getNotificationGroupsForType";
   public static final String APPLICATION_CODE = "appCode";


   public static final String CREATE_NOTIFICATION_METHOD_BINDING = "createNotification";
   public static final String PARAM_TASK = "pTask";
   public static final String CREATE_NOTIFICATION_FAILED = "CREATE_NOTIFICATION_FAILED";
   public static final String INVALID_RECIPIENT_SEARCH_TEXT = "INVALID_RECIPIENT_SEARCH_TEXT";
   public static final String NOTIFICATION_SEVERITIES_METHOD_BINDING = "getNotificationSeverities";

   private static final String ID = "id";
   private static final String ATTRIBUTES_LIST = "attributesList";
   private static final String PARAMETERS_LIST = "parametersList";

   public static final String NOTIFICATION_ID = "notificationId";
   public static final String RAF_PARAM = "RAFPARAM";
   public static final String NONE = "none";
   public static final String CURRENT_PAGE = "currentPage";

   public static final String NO_RECIPIENT_ASSOCIATED = "NO_RECIPIENT_ASSOCIATED";
   public static final String SET_NOTIFICATION_HIERARCHICAL_METHOD_BINDING = "getHierarchicalDataForNotification";
   public static final String NOTIFICATION_ID_PARAM = "pNotificationId";
   public static final String SYSTEM_DEFAULT_TYPES_METHOD_BINDING = "getSystemNotificationTypes";
   public static final String NOTIFICATION_TYPE_CODE_PARAM = "pNotifyTypeCode";
   public static final String RE_ASSIGN_TYPE = "Reassign Notification";
   public static final String GENERAL_TYPE = "All Notifications";
   public static final String GET_NOTIFICATION_CONTEXT_METHOD_BINDING = "populateNotificationContext";

   public static final String NOTIFICATION_SOURCE_RAFPARAM = "RAFPARAM";

   public static final String NO_MESSAGE = "NO_NOTIFICATION_MESSAGE";

   /**
    * The loadNotification method will fetch the NotificationId from selected row and will set the object for the
    * associated context
    *
    * @param event
    */
   public static void loadNotification(ActionEvent event) {
      // The selected row can be a business-component row, a tree node binding or a grouped-view
      // bean, and is tested in that order; anything else, including no selection, reaches the bean
      // cast in the else branch.
      try {
         Long notificationId = null;
         // Getting the notificationId from selected view row
         if (getSelectedRow() instanceof RetailViewRowImpl) {
            // RafNotificationId is held as an oracle.jbo.domain.Number and is narrowed to a long
            // with longValue.
            notificationId = ((oracle.jbo.domain.Number)((RetailViewRowImpl)getSelectedRow()).getAttribute("RafNotificationId")).longValue();
         }
         // Getting the notificationId from selected hierarchy row
         else if (getSelectedRow() instanceof JUCtrlHierNodeBinding) {
            notificationId =
               ((oracle.jbo.domain.Number)((JUCtrlHierNodeBinding)getSelectedRow()).getAttribute("RafNotificationId")).longValue();
         } else {
            // When row selection is not part of the tree, it's the GroupedNotificationRowBean that houses the getter,
            // invoke the necessary getter
            notificationId = ((GroupedNotificationRowBean)getSelectedRow()).getNotificationId();
         }
         // The task is fetched through the shell's "getNotification" binding and handed to the
         // notifications model, which decides how the selection is shown.
         NotificationTask task = getNotificationTask(notificationId);
         RetailUiShellManager.getInstance().getNotificationsModel().handleNotificationSelection(task);
      } catch (Exception e) {
         // Any failure, such as a null selection reaching getNotificationId or a failed cast, is
         // logged and shown as a generic faces error instead of being rethrown.
         LOGGER.severe(e);
         ADFFacesUtil.addFacesErrorMessage(ResourceUtils.getString("EXCEPTION_FROM_USER_CODE_DESC"));

      }
   }

   /** Parse the notification context string, put parameter in a map and return it */
   private static Map<String, String> getParametersFromContext(Object context) {
      // The context is split on "|" and then on "=", and only exact key=value pairs are kept, so
      // "url=/a.xml|title=Orders|x|k=|a=b=c" gives {url=/a.xml, title=Orders}. "k=" splits into
      // one part, "a=b=c" into three, and both are dropped. A repeated key keeps its last value,
      // and a null context throws.
      Map<String, String> hm = new HashMap<String, String>();
      String[] params = context.toString().split("\\|");
      for (String param : params) {
         String[] keyValuePair = param.split("=");
         if (keyValuePair.length == 2) {
            hm.put(keyValuePair[0], keyValuePair[1]);
         }
      }
      return hm;
   }

   public static void dismissNotification(boolean isGroupedView) {
      Long notificationId = null;
      // The caller's flag alone chooses the row type, and nothing here catches errors, so a wrong
      // flag or a missing selection throws to the caller.
      if (isGroupedView) {
         notificationId = ((GroupedNotificationRowBean)getSelectedRow()).getNotificationId();

      } else {
         notificationId =
            ((oracle.jbo.domain.Number)((JUCtrlHierNodeBinding)getSelectedRow()).getAttribute("RafNotificationId")).longValue();

      }
      // Dismissing sets the active flag to false for the current user, and then the sidebar badge
      // is asked to refresh so its count matches.
      updateNotificationStatus(notificationId, false, ADFFacesUtil.getUserId());
      RetailUiShellManager.getInstance().requestNotificationSidebarBadgeUpdate();
   }

   private static NavigationResource getNavResourceFromMap(LinkedHashMap<Object, Object> navResourceObjectMap) {
      // contentType, url, id and title must all be present in the map, because a missing one fails
      // on toString. attributes and parameters are optional and default to "". A JSON object under
      // those keys arrives as a map and is passed on in its toString form.
      ContentParameters params =
         new ContentParameters(navResourceObjectMap.get(CONTENT_TYPE).toString(),
                               navResourceObjectMap.get(URL).toString(), navResourceObjectMap.get(ID).toString(),
                               navResourceObjectMap.get(TITLE).toString(),
                               navResourceObjectMap.get("attributes") != null ? navResourceObjectMap.get("attributes").toString() :
                               "", navResourceObjectMap.get("parameters") != null ?
                               navResourceObjectMap.get("parameters").toString() :
                               "", "");
      NavigationResource resource = new NavigationResourceImpl(params);
      return resource;
   }

   /**
    * Builds a navigation resource from the notification context clob.
    * @param contextObject
    * @return the navigation resource, or null if it cannot be built
    */

   public static NavigationResource getNavigationResourceObjectFromClob(NotificationContext contextObject) {
      // The method returns null when the clob is null, when the source is neither RAFPARAM nor
      // TEXT, when url or title is missing from text, or when reading or parsing fails. The source
      // must be non-null and is compared ignoring case.
      Clob clob = contextObject.getNotificationContext();
      String source = contextObject.getSource();

      ObjectMapper mapper = new ObjectMapper();
      NavigationResource navResourceObject = null;
      LinkedHashMap<Object, Object> navResourceObjectMap = null;
      String clobString = null;

      try {
         if (clob == null) {
            return null;
         }
         // Clob positions start at 1, so getSubString(1, length) reads the whole text; the length
         // is narrowed to int.
         clobString = clob.getSubString(1, (int)clob.length());
         // reading the json and returning the navigation resource.
         try {

            if (source.equalsIgnoreCase(RAFNotificationContextSource.RAFPARAM.toString())) {
               // The clob is parsed to a tree and read back into a LinkedHashMap, which keeps the
               // top-level keys in document order.
               JsonNode jsonNode = mapper.readTree(clobString);
               navResourceObjectMap = mapper.readValue(jsonNode.toString(), LinkedHashMap.class);
               navResourceObject = getNavResourceFromMap(navResourceObjectMap);
               return navResourceObject;

            } else {
               if (source.equalsIgnoreCase(RAFNotificationContextSource.TEXT.toString())) {
                  // The whole clob is read again here as the text form, using the same 1-based
                  // range.
                  String contextAsString = clob.getSubString(1, (int)clob.length());
                  Map<String, String> contextParamsMap = getParametersFromContext(contextAsString);
                  NavigationResource res = new NavigationResourceImpl();

                  // Assume it will launch a taskflow.
                  res.setContentType(ContentType.TASKFLOW);
                  // Text contexts launch a task flow, so both url and title are required; without
                  // them the user sees an information message and no resource is built.
                  if (!contextParamsMap.containsKey(URL) || !contextParamsMap.containsKey(TITLE)) {
                     LOGGER.severe("Unable to launch taskflow as the 'url' and 'title' parameters are missing ");
                     ADFFacesUtil.addFacesInformationMessage(ResourceUtils.getString("PRE_REQ_NOTIFICATION_LAUNCH"));
                     return null;
                  }

                  res.setUrl(contextParamsMap.get(URL));
                  res.setTitle(contextParamsMap.get(TITLE));
                  // url and title are removed so that only the remaining pairs become parameters.
                  // For example, "url=/wf.xml|title=Orders|orderId=42" yields parameters
                  // {orderId=42}, while a context with only url and title sets no parameters at
                  // all.
                  contextParamsMap.remove(URL);
                  contextParamsMap.remove(TITLE);
                  if (contextParamsMap.size() > 0) {
                     Map<String, Object> attrsMap = new HashMap<String, Object>();
                     for (String key : contextParamsMap.keySet()) {
                        attrsMap.put(key, contextParamsMap.get(key));
                     }
                     res.setParameters(attrsMap);
                  }
                  return res;

               }

            }
         } catch (JsonMappingException ex) {
            // The three handlers only log, and control then falls through to the final null
            // return; the Jackson exceptions are caught before IOException because both are
            // subtypes of it.
            LOGGER.severe("Unable to parse json string");
         } catch (JsonParseException ex) {
            LOGGER.severe("Unable to parse json string");
         } catch (IOException ex) {
            LOGGER.severe("Unable to read clob");
         }

      } catch (SQLException sqlErr) {
         // A SQLException from reading the clob also ends in a null result.
         LOGGER.severe("Unable to create clob");
      }
      return null;
   }

   /**
    * Fetches the NotificationTask from the ADF Business using the notificaitonId
    *
    * @return NotificationTask instance
    */
   private static NotificationTask getNotificationTask(Long id) {
      // Setting the notificationId to the parameter map of operationBinding
      OperationBinding opBinding = RetailUiShellManager.getInstance().getUiShellOperationBinding("getNotification");
      // The id goes in under the parameter name "id", and the binding's result is cast straight to
      // NotificationTask.
      opBinding.getParamsMap().put("id", id);
      NotificationTask task = (NotificationTask)opBinding.execute();
      return task;
   }

   private static Object getSelectedRow() {
      // Returns whatever the list views last stored under "raf_notif_sel_row", or null if nothing
      // was stored; its runtime type decides which branch the callers take.
      return ADFFacesUtil.pageFlowScopeGet("raf_notif_sel_row");
   }

   private static void updateNotificationStatus(Long notificationId, boolean status, String userId) {
      if (LOGGER.isInfo()) {
         LOGGER.info("Changing status to Read for Notification " + notificationId);
      }
      Map hm = new HashMap();
      // The id is wrapped in a one-element array because the update operation takes a batch of
      // ids.
      hm.put("notificationIds", new Long[] { notificationId });
      hm.put("activeFlag", status);
      hm.put("userId", userId);
      executeOperationBinding("updateNotificationsActiveFlag", hm);
   }

   /**
    * Calling the ADF operation binding
    *
    * @return the result of the operation binding
    */
   public static Object executeOperationBinding(String name, Map paramsMap) {
      Object result = null;
      DCBindingContainer bindings =
         (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      // The binding is looked up by name in the current bindings, and the given parameters are
      // merged over any already set with putAll.
      OperationBinding op1 = ADFBindingsUtil.getOperationBinding(name);
      if (paramsMap != null) {
         op1.getParamsMap().putAll(paramsMap);
      }
      result = op1.execute();
      // Each error is logged and then a single generic JboException is reported to the binding
      // container; the result is returned even on error and may be null.
      if (op1.getErrors().size() > 0) {
         LOGGER.severe("An exception during the operation " + name + " with params " + paramsMap);
         for (Object e : op1.getErrors()) {
            LOGGER.severe((Exception)e);
         }
         bindings.reportException(new JboException(ResourceUtils.getString("EXCEPTION_FROM_USER_CODE_DESC")));
      }
      return result;
   }

   public static Object getParentRow(RichTreeTable tree) {

      Iterator it = tree.getSelectedRowKeys().iterator();

      // Only the first selected key is used, and an empty selection gives null. Setting the row
      // key makes that row current so that getContainerRowKey yields its parent's key; the tree is
      // left positioned on that row.
      if (it.hasNext()) {
         Object key = it.next();
         tree.setRowKey(key);
         return tree.getRowData(tree.getContainerRowKey());
      }
      return null;
   }

   public static List<Object> getSelectedRows(RichTreeTable tree) {
      List<Object> rows = new ArrayList<Object>();
      Iterator it = tree.getSelectedRowKeys().iterator();

      while (it.hasNext()) {
         Object key = it.next();
         JUCtrlHierBinding treeHierBindg = null;
         // The tree's value must be a CollectionModel wrapping a JUCtrlHierBinding. Each selected
         // key is a key path resolved through that binding, and the underlying row object is
         // collected rather than the node binding.
         treeHierBindg = (JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData();
         JUCtrlHierNodeBinding nodeBinding = treeHierBindg.findNodeByKeyPath((List)key);
         Object row = nodeBinding.getRow();
         rows.add(row);
      }
      return rows;
   }

   public static List<Object> getSelectedRows(RichTable table) {
      List<Object> rows = new ArrayList<Object>();
      Iterator it = table.getSelectedRowKeys().iterator();

      while (it.hasNext()) {
         Object key = it.next();
         // A plain table resolves each selected key straight to its row data, so an empty
         // selection gives an empty list.
         Object row = table.getRowData(key);
         rows.add(row);
      }
      return rows;
   }

   public static void refreshIteratorBinding(String name) {
      DCIteratorBinding binding = ADFBindingsUtil.getIteratorBinding(name);
      // Re-running the query makes the iterator's rows reflect the current data.
      binding.executeQuery();

   }

   public static NotificationType getDefaultNotificationTypes(String pTypeCode) {
      OperationBinding op =
         RetailUiShellManager.getInstance().getUiShellBindingContainer().getOperationBinding(SYSTEM_DEFAULT_TYPES_METHOD_BINDING);
      op.getParamsMap().put(NOTIFICATION_TYPE_CODE_PARAM, pTypeCode);
      List<NotificationType> result = (List<NotificationType>)op.execute();
      NotificationType tagetType = null;
      // The loop keeps only the last type in the returned list, so an empty list gives null.
      for (NotificationType type : result) {
         tagetType = type;
      }
      return tagetType;
   }


}
