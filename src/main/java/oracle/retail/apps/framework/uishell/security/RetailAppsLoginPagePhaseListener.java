/*
 * Sends users who are already authenticated away from the login page. After the ADF prepare-model
 * phase, it checks the ADF security context. If the user is logged in, it redirects to the context
 * path followed by the page's defaultSuccessUrl binding parameter. A failed redirect is only
 * logged, and the login page then renders as usual.
 */
package oracle.retail.apps.framework.uishell.security;

import java.io.IOException;
import java.io.Serializable;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCParameter;
import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;

public class RetailAppsLoginPagePhaseListener
  implements PagePhaseListener, Serializable {
  private static final long serialVersionUID = 1L;

  private static final ADFLogger LOGGER =
    ADFLogger.createADFLogger(RetailAppsLoginPagePhaseListener.class);

  public RetailAppsLoginPagePhaseListener() {
    super();
  }

  @Override
  public void afterPhase(PagePhaseEvent event) {
    // Runs after prepare-model, when the page's binding container is in place for getRedirectUrl
    // to read.
    if (event.getPhaseId() == Lifecycle.PREPARE_MODEL_ID) {
      /*
       * if the user is already authenticated (i.e. user navigated back to
       * login page after authentication) then redirect to defaultSuccessUrl
       */
      if (ADFContext.getCurrent().getSecurityContext().isAuthenticated()) {
        ExternalContext externalContext =
          FacesContext.getCurrentInstance().getExternalContext();
        try {
          externalContext.redirect(getRedirectUrl(externalContext));
        } catch (IOException e) {
          LOGGER.severe(e);
        }
      }
    }
  }

  @Override
  public void beforePhase(PagePhaseEvent event) {
    // do nothing
  }

  /**
   * The page definition must declare a defaultSuccessUrl parameter whose value is appended
   * directly to the context path; for example, /retail plus /faces/home gives /retail/faces/home.
   */
  private String getRedirectUrl(ExternalContext externalContext) {
    BindingContext bindingContext = BindingContext.getCurrent();
    DCBindingContainer dcBindingContainer =
      (DCBindingContainer) bindingContext.getCurrentBindingsEntry();
    DCParameter dcParameter =
      dcBindingContainer.findParameter("defaultSuccessUrl");
    String defaultSuccessUrl = ((String) dcParameter.getValue());
    return externalContext.getRequestContextPath() + defaultSuccessUrl;
  }
}
