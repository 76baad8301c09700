/*
 * Ends the user's collaboration conversation-server session when onSessionRemove is called through
 * the RemovalListener interface. It reads the CollabSession held by RetailAppsSession, and if one
 * exists it opens a new ADF context and a root application module, calls the conversation module's
 * logout with that session, then clears the stored session. The module is released and the context
 * reset in a finally block, so both are undone even if logout throws; in that case the stored
 * session is not cleared.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.client.Configuration;
import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAMImpl;
import oracle.retail.apps.framework.conversation.publicmodel.applicationmodule.ConversationAMImpl;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 * Class that logs out of the Collaboration conversation server 
 */
public class ConversationSessionLogoutListener implements RetailUiShellHttpSessionListeners.RemovalListener {

  @SuppressWarnings("compatibility:-1879659128538700982")
  private static final long serialVersionUID = -3708487392192610484L;




  private static final ADFLogger LOG = ADFLogger.createADFLogger(ConversationSessionLogoutListener.class);

  private static final String CLASS_NAME = ConversationSessionLogoutListener.class.getName();

  /**
   * Fully qualified definition name of the root application module, paired with the configuration
   * name below when the module is created.
   */
  private static final String PLATFORM_ROOT_AM_NAMESPACE = 
    "oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAM"; // package name (java)
  private static final String PLATFORM_ROOT_AM_LOCAL = "RetailPlatformRootAMLocal"; // amconfig name

  public ConversationSessionLogoutListener() {
  }


  /**
   * Opens up an ADF application module, calls conversation AM's logout() service which in turns performs a real logout on the ConversationService backend.
   * It then clears the collab session.
   */
  @Override
  public void onSessionRemove() {
    final String methodName = "onSessionRemove";
    if (LOG.isFine()) {
      LOG.entering(CLASS_NAME, methodName);
    }
    RetailPlatformRootAMImpl rootAM = null;
    ADFContext adfCtx = null;
    CollabSession cs = getCurrentCollabSession();
    if (cs != null) {
      try {
        // A new ADF context is set up for the logout call; the returned context is kept so the
        // finally block can hand it to resetADFContext.
        adfCtx = ADFContext.initADFContext(null, null, null, null);
        if (LOG.isFine()) {
          LOG.fine(CLASS_NAME, methodName, "Initialized ADF Context");
        }
        rootAM = 
            (RetailPlatformRootAMImpl)Configuration.createRootApplicationModule(PLATFORM_ROOT_AM_NAMESPACE, PLATFORM_ROOT_AM_LOCAL);
        // The conversation module is taken from the root module, so releasing the root in the
        // finally block is the only cleanup it gets here.
        ConversationAMImpl conversationAM = (ConversationAMImpl)(Object)rootAM.getConversationAM1();

        if (LOG.isFine()) {
          LOG.fine(CLASS_NAME, methodName, "Acquired App Module, performing logout service call");
        }
        // Reads the session again instead of using cs; both come from the same RetailAppsSession
        // lookup.
        conversationAM.logout(getCurrentCollabSession());
        if (LOG.isFine()) {
          LOG.fine(CLASS_NAME, methodName, "Logout service call completed");
        }
        // Runs only after logout returns normally, so a failed logout leaves the session stored.
        setCurrentCollabSession(null);
      } finally {
        if (rootAM != null) {
          if (LOG.isFine()) {
            LOG.fine(CLASS_NAME, methodName, "Releasing App Module");
          }
          // false is the remove flag, so the module is checked back in rather than destroyed.
          Configuration.releaseRootApplicationModule(rootAM, false);
        }
        if (adfCtx != null) {
          if (LOG.isFine()) {
            LOG.fine(CLASS_NAME, methodName, "Resetting ADF Context");
          }
          ADFContext.resetADFContext(adfCtx);
        }
      }
    } else {
      if (LOG.isFine()) {
        LOG.fine(CLASS_NAME, methodName, "CollabSession is null. Skipping.");
      }
    }
    if (LOG.isFine()) {
      LOG.exiting(CLASS_NAME, methodName);
    }
  }

  /**
   * Get the collab session from the RetailSession.
   * @return the collab session, or null if there is none
   */
  public CollabSession getCurrentCollabSession() {
    // Null is returned when either the RetailAppsSession instance or its CollabSession is missing;
    // onSessionRemove uses that null to skip logout entirely.
    CollabSession collabSession = null;
    RetailAppsSession sess = RetailAppsSession.getInstance();
    if (sess != null) {
      collabSession = sess.getCollabSession();
      if (collabSession != null) {
        if (LOG.isFine()) {
          LOG.fine("CollabSession found." + collabSession + toString());
        }
        return collabSession;
      }
    }
    if (LOG.isFine()) {
      LOG.fine("CollabSession NOT found.");
    }
    collabSession = null;
    return collabSession;
  }

  public void setCurrentCollabSession(CollabSession collabSession) {
    // With no RetailAppsSession instance, the call does nothing and the session is not cleared.
    RetailAppsSession sess = RetailAppsSession.getInstance();
    if (sess != null) {
      sess.setCollabSession(collabSession);
    }
  }



}
