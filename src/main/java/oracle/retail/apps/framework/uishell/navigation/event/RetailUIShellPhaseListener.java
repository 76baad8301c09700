package oracle.retail.apps.framework.uishell.navigation.event;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabUtils;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.preferences.ui.util.RetailAppsLanaguageUtil;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.LanguageSetting;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 * The RetailUIShellPhaseListener class is used as a Phase listener for the Retail UI Shell. Before the render
 * response phase it sets the window title, resyncs dynamic tabs and validates the current language.
 *
 */
public class RetailUIShellPhaseListener implements PhaseListener, Serializable {
	private static final long serialVersionUID = 1L;

	private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailUIShellPhaseListener.class);

	public static final String LANGUAGE_NOT_SUPPORTED = "RETAIL_APPS_LANGUAGE_NOT_SUPPORTED";
	public static final String TRANSLATION_FAILED = "LANGUAGE_TRANSLATION_FAILED";

	/**
	 * Only runs when the shell manager is initialized; before that, no title, tab or language work
	 * is done.
	 */
	public void beforePhase(PhaseEvent phaseEvent) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("Entering beforePhase:" + phaseEvent.getPhaseId());
		}
		RetailUiShellManager uiShellMgr = RetailUiShellManager.getInstance();
		if (uiShellMgr.isInitialized()) {
			TabManager tm = TabManager.getCurrentInstance();
			// Set the window title for the selected content item
			NavigationUtils.setWindowTitle(tm.getSelectedContentItem());
			// With dynamic tab navigation, resync the tab disclosure state and load the content area script
			if (uiShellMgr.getPageTemplateAttributes().getDynamicTabNavigation()) {
				// With dynamic tab navigation, the disclosure state is resynced first so that the
				// content area script loads against the current tabs.
				TabUtils.resyncTabDisclosureState();
				tm.loadContentAreaJS();
			}
			setSupportedLanguagesIntoSession();
		} else if (LOGGER.isFiner()) {
			LOGGER.finer("UiShellManager is not yet initialized.");
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("Exiting beforePhase:" + phaseEvent.getPhaseId());
		}
	}

	public void afterPhase(PhaseEvent phaseEvent) {
	}

	public PhaseId getPhaseId() {
		// Restricts this listener to the render response phase, so beforePhase runs once per
		// rendered response.
		return PhaseId.RENDER_RESPONSE;
	}

	private void setSupportedLanguagesIntoSession() {
		RetailAppsSession appSession = RetailAppsSession.getInstance();
		FacesContext context = FacesContext.getCurrentInstance();
		Locale currentLocale = getLocaleFromBrowserOrPreferences(context);

		// Checks each locale only once; the check is repeated only when the locale differs from
		// the last one validated.
		if (!currentLocale.equals(appSession.getLastValidatedLocale())) {
			if (LOGGER.isFiner()) {
				LOGGER.finer("User selected/default browser local" + currentLocale + "_" + currentLocale.getLanguage());
			}
			List<String> supportedLanguageCodes = RetailAppsLanaguageUtil.getSubsetOfSupportedLanguages();
			// The supported list must be stored before isSupportedLanguage is called so that the
			// check uses the current subset.
			appSession.setSupportedLanguages(supportedLanguageCodes);
			// The error message is picked up from the properties file
			if (!appSession.isSupportedLanguage(currentLocale)) {
				if (LOGGER.isFiner()) {
					LOGGER.finer("Default browser locale is not supported for this application" + currentLocale + "_" + currentLocale.getLanguage());
				}
				// Adds an error message for the whole page rather than for one component, because
				// the client id is null.
				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, MessagesUtil.getText(TRANSLATION_FAILED)
						, MessagesUtil.getText(LANGUAGE_NOT_SUPPORTED)));
			}
			// Stored even when the locale is unsupported, so the error is shown only once until
			// the locale changes.
			appSession.setLastValidatedLocale(currentLocale);
		}
	}

	/*
	 * Returns the session locale if set, otherwise the preferences locale, otherwise the browser locale.
	 */
	private Locale getLocaleFromBrowserOrPreferences(FacesContext context) {
		Locale currentLocale = null;
		Locale sessionLocale = LanguageSetting.getCurrentSessionLocale();
		Locale locale = LanguageSetting.getLocale();

		if (sessionLocale != null) {
			currentLocale = sessionLocale;
		} else if (locale != null) {
			currentLocale = locale;
		} else {
			// Assumes the request object is an HttpServletRequestWrapper; any other request type
			// raises a ClassCastException here.
			HttpServletRequestWrapper ht = (HttpServletRequestWrapper) context.getExternalContext().getRequest();
			currentLocale = ht.getLocale();
		}
		return currentLocale;
	}

	/**
	 * Private static class resposible for creating instance of RetailUIShellPhaseListener class.
	 * 
	 */
	private static class RetailUIShellPhaseListenerHolder {
		static final RetailUIShellPhaseListener INSTANCE = new RetailUIShellPhaseListener();
	}

	/**
	 * This method returns instance for RetailUIShellPhaseListener.
	 * 
	 */
	public static RetailUIShellPhaseListener getInstance() {
		return RetailUIShellPhaseListenerHolder.INSTANCE;
	}

}
