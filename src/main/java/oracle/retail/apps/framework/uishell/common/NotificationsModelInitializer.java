/*
 * Builds the notifications menu model during UI shell initialization. It creates the model and,
 * only when the page template attributes exist and enable notifications, fetches the stored
 * notification filter and applies it if one is returned. The model is then handed to the shell
 * manager regardless of those attributes. After that, default selection handlers are registered on
 * the same model instance.
 */
package oracle.retail.apps.framework.uishell.common;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.RAFNotificationContextSource;
import oracle.retail.apps.framework.uishell.notification.NotificationsMenuModel;
import oracle.retail.apps.framework.uishell.notification.RAFNotificationSelectionHandler;
import oracle.retail.apps.framework.uishell.notification.bean.NotificationUtil;

/**
 * This class initializes the notifications model.
 */
public class NotificationsModelInitializer implements RetailUiShellManagerInitializer {
  //-----------
  // INSTANCE VARIABLES
  //-----------
  private static final ADFLogger LOG = ADFLogger.createADFLogger(NotificationsModelInitializer.class);
  
  //-----------
  // CONSTRUCTORS
  //-----------
  public NotificationsModelInitializer() {
    super();
  }
  
  //-----------
  // BEHAVIORAL METHODS
  //-----------
  @Override
  public void init(RetailUiShellManager uiShellMgr, RichPageTemplate pageTemplate) {
    if(LOG.isInfo()){
        LOG.info("Executing initializer " + this.getClass().getName());
    }
    NotificationsMenuModel ntfModel = new NotificationsMenuModel();
    
    // Here we initialize user filter as well as creating and intializing the model instance
    RetailUiShellPageTemplateAttributes pageTemplateAttributes = uiShellMgr.getPageTemplateAttributes();
    if(pageTemplateAttributes != null && pageTemplateAttributes.getUseNotifications()) {
      NotificationFilter filter = ntfModel.fetchNotificationsFilter();
      // A null filter leaves the model's own filter as it was.
      if(filter != null)
        ntfModel.setNotificationFilter(filter);
    }
    uiShellMgr.setNotificationsModel(ntfModel);

    
    // Setting default selection handlers.
    setDefaultSelectionHandlers(ntfModel);
  }
  
  /**
   * Registers one handler for each of the RAFPARAM and TEXT context sources. Both handlers use the
   * same NotificationUtil method to turn a CLOB into a navigation resource object, and each
   * handler is given its own key name.
   */
  private void setDefaultSelectionHandlers(NotificationsMenuModel model){
    // Keys are the enum constants' toString values, so lookups must use that same string form.
    model.getSelectionHandlers().put(RAFNotificationContextSource.RAFPARAM.toString(), 
                                     new RAFNotificationSelectionHandler(RAFNotificationContextSource.RAFPARAM.toString(), NotificationUtil :: getNavigationResourceObjectFromClob));
    model.getSelectionHandlers().put(RAFNotificationContextSource.TEXT.toString(), 
                                     new RAFNotificationSelectionHandler(RAFNotificationContextSource.TEXT.toString(), NotificationUtil :: getNavigationResourceObjectFromClob));
    
  }
}
