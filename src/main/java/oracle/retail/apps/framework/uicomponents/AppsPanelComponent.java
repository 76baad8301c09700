/*
 * Exposes a panel component's settings for its title, instruction text, toolbar and a fixed set of
 * buttons, and dispatches those buttons' clicks to page-supplied method expressions. Every getter
 * reads one entry from the map returned by getAttributes(), cast to String, Boolean,
 * MethodExpression or left as Object. Each setter writes one such entry. Each handle method reads
 * the expression through its getter, so the matching setter (or the page) must have stored it
 * before a click is handled. Each handle method also flags the component for a Trinidad partial
 * re-render before the expression runs.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AppsPanelComponent extends AppsPanelCustomComp
{

  /**
   * Returns the stored String as is, with no lookup or check of the facet it names. An absent key
   * gives null, and a non-String value throws ClassCastException at the cast.
   */
  public String getContentsFacet()
  {
    return (String)getAttributes().get("contentsFacet");
  }

  /**
   * Reads the title straight from the map on every call, so a value changed in the map shows up at
   * once with nothing cached here.
   */
  @Override
  public String getTitle()
  {
    return (String)getAttributes().get("title");
  }

  @Override
  public String getInstructionText()
  {
    return (String)getAttributes().get("instructionText");
  }

  /**
   * Returns a Boolean object rather than a boolean, so an absent entry comes back as null. A
   * caller that unboxes it into a boolean would then throw NullPointerException.
   */
  public Boolean getPanelToolbarRendered()
  {
    return (Boolean)getAttributes().get("panelToolbarRendered");
  }

  /**
   * Starts the visibility flags; each one maps a single key to a Boolean. If cancelVisible holds
   * Boolean.TRUE this returns TRUE, if it is absent this returns null, and if a page stored the
   * String "true" the cast throws ClassCastException.
   */
  @Override
  public Boolean getCancelVisible()
  {
    return (Boolean)getAttributes().get("cancelVisible");
  }

  @Override
  public Boolean getRevertVisible()
  {
    return (Boolean)getAttributes().get("revertVisible");
  }

  public Boolean getRevertImmediate()
  {
    return (Boolean)getAttributes().get("revertImmediate");
  }

  @Override
  public Boolean getSaveVisible()
  {
    return (Boolean)getAttributes().get("saveVisible");
  }

  @Override
  public Boolean getSubmitVisible()
  {
    return (Boolean)getAttributes().get("submitVisible");
  }

  @Override
  public Boolean getSaveAndContinueVisible()
  {
    return (Boolean)getAttributes().get("saveAndContinueVisible");
  }

  @Override
  public Boolean getSaveAndNextVisible()
  {
    return (Boolean)getAttributes().get("saveAndNextVisible");
  }

  @Override
  public Boolean getSaveAndCreateAnotherVisible()
  {
    return (Boolean)getAttributes().get("saveAndCreateAnotherVisible");
  }

  @Override
  public Boolean getContinueVisible()
  {
    return (Boolean)getAttributes().get("continueVisible");
  }

  @Override
  public Boolean getCreateAnotherVisible()
  {
    return (Boolean)getAttributes().get("createAnotherVisible");
  }

  @Override
  public Boolean getSaveAndCloseVisible()
  {
    return (Boolean)getAttributes().get("saveAndCloseVisible");
  }

  @Override
  public Boolean getBackVisible()
  {
    return (Boolean)getAttributes().get("backVisible");
  }

  /**
   * The navigation type comes back as any String the map holds. Nothing here restricts it to a
   * known set of values.
   */
  @Override
  public String getNavigationType()
  {
    return (String)getAttributes().get("navigationType");
  }

  /**
   * The previous and next disabled flags are read separately, so both, one or neither may be set.
   * An unset flag returns null, not FALSE.
   */
  @Override
  public Boolean getPreviousDisabled()
  {
    return (Boolean)getAttributes().get("previousDisabled");
  }

  @Override
  public Boolean getNextDisabled()
  {
    return (Boolean)getAttributes().get("nextDisabled");
  }

  /**
   * Starts the per-button short descriptions. Each is an independent String key, so a missing
   * description for one button does not affect the others.
   */
  @Override
  public String getCancelShortDesc()
  {
    return (String)getAttributes().get("cancelShortDesc");
  }

  @Override
  public String getBackShortDesc()
  {
    return (String)getAttributes().get("backShortDesc");
  }

  @Override
  public String getRevertShortDesc()
  {
    return (String)getAttributes().get("revertShortDesc");
  }

  @Override
  public String getSaveShortDesc()
  {
    return (String)getAttributes().get("saveShortDesc");
  }

  @Override
  public String getSubmitShortDesc()
  {
    return (String)getAttributes().get("submitShortDesc");
  }

  @Override
  public String getSaveAndCloseShortDesc()
  {
    return (String)getAttributes().get("saveAndCloseShortDesc");
  }

  @Override
  public String getSaveAndContinueShortDesc()
  {
    return (String)getAttributes().get("saveAndContinueShortDesc");
  }

  @Override
  public String getContinueShortDesc()
  {
    return (String)getAttributes().get("continueShortDesc");
  }

  @Override
  public String getSaveAndNextShortDesc()
  {
    return (String)getAttributes().get("saveAndNextShortDesc");
  }

  @Override
  public String getSaveAndCreateAnotherShortDesc()
  {
    return (String)getAttributes().get("saveAndCreateAnotherShortDesc");
  }

  @Override
  public String getCreateAnotherShortDesc()
  {
    return (String)getAttributes().get("createAnotherShortDesc");
  }

  @Override
  public String getPreviousShortDesc()
  {
    return (String)getAttributes().get("previousShortDesc");
  }

  @Override
  public String getNextShortDesc()
  {
    return (String)getAttributes().get("nextShortDesc");
  }

  /**
   * Starts the per-button popup ids. These are returned as plain Strings and nothing here checks
   * that a popup with that id exists.
   */
  @Override
  public String getCancelPopupId()
  {
    return (String)getAttributes().get("cancelPopupId");
  }

  @Override
  public String getRevertPopupId()
  {
    return (String)getAttributes().get("revertPopupId");
  }

  @Override
  public String getSavePopupId()
  {
    return (String)getAttributes().get("savePopupId");
  }

  @Override
  public String getSaveAndContinuePopupId()
  {
    return (String)getAttributes().get("saveAndContinuePopupId");
  }

  @Override
  public String getSaveAndClosePopupId()
  {
    return (String)getAttributes().get("saveAndClosePopupId");
  }

  @Override
  public String getSaveAndNextPopupId()
  {
    return (String)getAttributes().get("saveAndNextPopupId");
  }

  @Override
  public String getSaveAndCreateAnotherPopupId()
  {
    return (String)getAttributes().get("saveAndCreateAnotherPopupId");
  }

  @Override
  public String getSubmitPopupId()
  {
    return (String)getAttributes().get("submitPopupId");
  }

  @Override
  public String getContinuePopupId()
  {
    return (String)getAttributes().get("continuePopupId");
  }

  @Override
  public String getCreateAnotherPopupId()
  {
    return (String)getAttributes().get("createAnotherPopupId");
  }

  @Override
  public String getBackPopupId()
  {
    return (String)getAttributes().get("backPopupId");
  }

  /**
   * The submit text is kept apart from submitShortDesc, so the two Strings can differ for the same
   * button.
   */
  @Override
  public String getSubmitText()
  {
    return (String)getAttributes().get("submitText");
  }

  /**
   * Starts the rendered flags, which are stored under their own keys apart from the visible and
   * disabled flags. A button can therefore carry three independent Boolean settings, each of which
   * may be null.
   */
  @Override
  public Boolean getSaveRendered()
  {
    return (Boolean)getAttributes().get("saveRendered");
  }

  @Override
  public Boolean getSubmitRendered()
  {
    return (Boolean)getAttributes().get("submitRendered");
  }

  @Override
  public Boolean getCancelRendered()
  {
    return (Boolean)getAttributes().get("cancelRendered");
  }

  @Override
  public Boolean getBackRendered()
  {
    return (Boolean)getAttributes().get("backRendered");
  }

  @Override
  public Boolean getContinueRendered()
  {
    return (Boolean)getAttributes().get("continueRendered");
  }

  @Override
  public Boolean getSaveAndCreateAnotherRendered()
  {
    return (Boolean)getAttributes().get("saveAndCreateAnotherRendered");
  }

  @Override
  public Boolean getRevertRendered()
  {
    return (Boolean)getAttributes().get("revertRendered");
  }

  @Override
  public Boolean getSaveAndNextRendered()
  {
    return (Boolean)getAttributes().get("saveAndNextRendered");
  }

  @Override
  public Boolean getSaveAndContinueRendered()
  {
    return (Boolean)getAttributes().get("saveAndContinueRendered");
  }

  @Override
  public Boolean getSaveAndCloseRendered()
  {
    return (Boolean)getAttributes().get("saveAndCloseRendered");
  }

  @Override
  public Boolean getCreateAnotherRendered()
  {
    return (Boolean)getAttributes().get("createAnotherRendered");
  }

  @Override
  public Boolean getPreviousRendered()
  {
    return (Boolean)getAttributes().get("previousRendered");
  }

  @Override
  public Boolean getNextRendered()
  {
    return (Boolean)getAttributes().get("nextRendered");
  }

  /**
   * Returns the scrollable flag as a nullable Boolean, following the same rule as the other flags.
   */
  @Override
  public Boolean getScrollable()
  {
    return (Boolean)getAttributes().get("scrollable");
  }

  /**
   * Starts the per-button disabled flags. A disabled flag here has no effect on whether the handle
   * methods below run, because those methods do not read it.
   */
  @Override
  public Boolean getCancelDisabled()
  {
    return (Boolean)getAttributes().get("cancelDisabled");
  }

  @Override
  public Boolean getRevertDisabled()
  {
    return (Boolean)getAttributes().get("revertDisabled");
  }

  @Override
  public Boolean getSaveDisabled()
  {
    return (Boolean)getAttributes().get("saveDisabled");
  }

  @Override
  public Boolean getSubmitDisabled()
  {
    return (Boolean)getAttributes().get("submitDisabled");
  }

  @Override
  public Boolean getSaveAndContinueDisabled()
  {
    return (Boolean)getAttributes().get("saveAndContinueDisabled");
  }

  @Override
  public Boolean getSaveAndNextDisabled()
  {
    return (Boolean)getAttributes().get("saveAndNextDisabled");
  }

  @Override
  public Boolean getSaveAndCreateAnotherDisabled()
  {
    return (Boolean)getAttributes().get("saveAndCreateAnotherDisabled");
  }

  @Override
  public Boolean getContinueDisabled()
  {
    return (Boolean)getAttributes().get("continueDisabled");
  }

  @Override
  public Boolean getCreateAnotherDisabled()
  {
    return (Boolean)getAttributes().get("createAnotherDisabled");
  }

  @Override
  public Boolean getSaveAndCloseDisabled()
  {
    return (Boolean)getAttributes().get("saveAndCloseDisabled");
  }

  @Override
  public Boolean getBackDisabled()
  {
    return (Boolean)getAttributes().get("backDisabled");
  }

  @Override
  public Boolean getPreviousPartialSubmit()
  {
    return (Boolean)getAttributes().get("previousPartialSubmit");
  }

  @Override
  public Boolean getNextPartialSubmit()
  {
    return (Boolean)getAttributes().get("nextPartialSubmit");
  }

  public Boolean getCancelPartialSubmit()
  {
    return (Boolean)getAttributes().get("cancelPartialSubmit");
  }

  public Boolean getBackPartialSubmit()
  {
    return (Boolean)getAttributes().get("backPartialSubmit");
  }

  public Boolean getSavePartialSubmit()
  {
    return (Boolean)getAttributes().get("savePartialSubmit");
  }

  public Boolean getSaveAndClosePartialSubmit()
  {
    return (Boolean)getAttributes().get("saveAndClosePartialSubmit");
  }

  /**
   * Style strings are passed through unparsed. Any CSS text stored under the key is returned
   * exactly as stored.
   */
  @Override
  public String getSaveOptionsStyle()
  {
    return (String)getAttributes().get("saveOptionsStyle");
  }

  @Override
  public String getSaveAndCreateAnotherText()
  {
    return (String)getAttributes().get("saveAndCreateAnotherText");
  }

  @Override
  public String getCreateAnotherText()
  {
    return (String)getAttributes().get("createAnotherText");
  }

  @Override
  public String getSubmitStyle()
  {
    return (String)getAttributes().get("submitStyle");
  }

  /**
   * Partial-trigger values are returned as Object with no cast, so a String, an array or any other
   * stored type passes through and never throws here. A caller has to handle whatever type the
   * page supplied.
   */
  @Override
  public Object getRevertPartialTriggers()
  {
    return getAttributes().get("revertPartialTriggers");
  }

  @Override
  public Object getPreviousPartialTriggers()
  {
    return getAttributes().get("previousPartialTriggers");
  }

  @Override
  public Object getNextPartialTriggers()
  {
    return getAttributes().get("nextPartialTriggers");
  }

  @Override
  public Object getSavePartialTriggers()
  {
    return getAttributes().get("savePartialTriggers");
  }

  @Override
  public Object getSaveAndClosePartialTriggers()
  {
    return getAttributes().get("saveAndClosePartialTriggers");
  }

  @Override
  public Object getSaveAndCreateAnotherPartialTriggers()
  {
    return getAttributes().get("saveAndCreateAnotherPartialTriggers");
  }

  @Override
  public Object getSaveAndContinuePartialTriggers()
  {
    return getAttributes().get("saveAndContinuePartialTriggers");
  }

  @Override
  public Object getSaveAndNextPartialTriggers()
  {
    return getAttributes().get("saveAndNextPartialTriggers");
  }

  @Override
  public Object getSubmitPartialTriggers()
  {
    return getAttributes().get("submitPartialTriggers");
  }

  @Override
  public Object getContinuePartialTriggers()
  {
    return getAttributes().get("continuePartialTriggers");
  }

  @Override
  public Object getCreateAnotherPartialTriggers()
  {
    return getAttributes().get("createAnotherPartialTriggers");
  }

  @Override
  public Object getCancelPartialTriggers()
  {
    return getAttributes().get("cancelPartialTriggers");
  }

  @Override
  public Object getBackPartialTriggers()
  {
    return getAttributes().get("backPartialTriggers");
  }

  /**
   * The panel-level partial triggers use their own key, separate from each button's triggers.
   */
  @Override
  public Object getPanelPartialTriggers()
  {
    return getAttributes().get("panelPartialTriggers");
  }

  /**
   * Returns the help topic id String as stored, or null when the key is absent.
   */
  @Override
  public String getHelpTopicId()
  {
    return (String)getAttributes().get("helpTopicId");
  }

  public Boolean getSupplementalInfoRendered()
  {
    return (Boolean)getAttributes().get("supplementalInfoRendered");
  }

  /**
   * Starts the access-key getters. Each returns a String rather than a char, and nothing checks
   * its length or clashes between keys.
   */
  public String getRevertButtonAccessKey()
  {
    return (String)getAttributes().get("revertButtonAccessKey");
  }

  public String getBackButtonAccessKey()
  {
    return (String)getAttributes().get("backButtonAccessKey");
  }

  public String getNextButtonAccessKey()
  {
    return (String)getAttributes().get("nextButtonAccessKey");
  }

  public String getSaveButtonAccessKey()
  {
    return (String)getAttributes().get("saveButtonAccessKey");
  }

  public String getContinueButtonAccessKey()
  {
    return (String)getAttributes().get("continueButtonAccessKey");
  }

  /**
   * The key name includes "Text", for example "createAnotherTextButtonAccessKey", so a value
   * stored under "createAnotherButtonAccessKey" would not be found.
   */
  public String getCreateAnotherTextButtonAccessKey()
  {
    return (String)getAttributes().get("createAnotherTextButtonAccessKey");
  }

  public String getSaveAndCreateAnotherButtonAccessKey()
  {
    return (String)getAttributes().get("saveAndCreateAnotherButtonAccessKey");
  }

  public String getSaveAndContinueButtonAccessKey()
  {
    return (String)getAttributes().get("saveAndContinueButtonAccessKey");
  }

  public String getSaveAndNextButtonAccessKey()
  {
    return (String)getAttributes().get("saveAndNextButtonAccessKey");
  }

  public String getSaveAndCloseButtonAccessKey()
  {
    return (String)getAttributes().get("saveAndCloseButtonAccessKey");
  }

  public String getSubmitTextButtonAccessKey()
  {
    return (String)getAttributes().get("submitTextButtonAccessKey");
  }

  /**
   * Submit has two access keys, one for the text button and one for the toolbar button, read from
   * separate keys.
   */
  public String getSubmitTextToolBarButtonAccessKey()
  {
    return (String)getAttributes().get("submitTextToolBarButtonAccessKey");
  }

  public String getCancelButtonAccessKey()
  {
    return (String)getAttributes().get("cancelButtonAccessKey");
  }

  public String getDoneButtonAccessKey()
  {
    return (String)getAttributes().get("doneButtonAccessKey");
  }

  /**
   * Starts the menu-item accelerators. Only four buttons have one here: save and close, save and
   * create another, save and continue, and save and next.
   */
  public String getSaveAndCloseMenuItemAccelerator()
  {
    return (String)getAttributes().get("saveAndCloseMenuItemAccelerator");
  }

  public String getSaveAndCreateAnotherMenuItemAccelerator()
  {
    return (String)getAttributes().get("saveAndCreateAnotherMenuItemAccelerator");
  }

  public String getSaveAndContinueMenuItemAccelerator()
  {
    return (String)getAttributes().get("saveAndContinueMenuItemAccelerator");
  }

  public String getSaveAndNextMenuItemAccelerator()
  {
    return (String)getAttributes().get("saveAndNextMenuItemAccelerator");
  }

  /**
   * Starts the action getter and setter pairs. Each pair shares one key, so setCancelAction(x)
   * followed by getCancelAction() returns x. The cast throws ClassCastException if something other
   * than a MethodExpression was stored under the key.
   */
  @Override
  public MethodExpression getCancelAction()
  {
    return (MethodExpression)getAttributes().get("cancelAction");
  }

  /**
   * Replaces any expression stored earlier under "cancelAction". The next handleCancelAction call
   * invokes the new one.
   */
  public void setCancelAction(MethodExpression me)
  {
    getAttributes().put("cancelAction", me);
  }

  @Override
  public MethodExpression getRevertAction()
  {
    return (MethodExpression)getAttributes().get("revertAction");
  }

  public void setRevertAction(MethodExpression me)
  {
    getAttributes().put("revertAction", me);
  }

  @Override
  public MethodExpression getSaveAction()
  {
    return (MethodExpression)getAttributes().get("saveAction");
  }

  public void setSaveAction(MethodExpression me)
  {
    getAttributes().put("saveAction", me);
  }

  @Override
  public MethodExpression getSaveAndContinueAction()
  {
    return (MethodExpression)getAttributes().get("saveAndContinueAction");
  }

  public void setSaveAndContinueAction(MethodExpression me)
  {
    getAttributes().put("saveAndContinueAction", me);
  }

  @Override
  public MethodExpression getSaveAndNextAction()
  {
    return (MethodExpression)getAttributes().get("saveAndNextAction");
  }

  public void setSaveAndNextAction(MethodExpression me)
  {
    getAttributes().put("saveAndNextAction", me);
  }

  @Override
  public MethodExpression getSaveAndCreateAnotherAction()
  {
    return (MethodExpression)getAttributes().get("saveAndCreateAnotherAction");
  }

  public void setSaveAndCreateAnotherAction(MethodExpression me)
  {
    getAttributes().put("saveAndCreateAnotherAction", me);
  }

  @Override
  public MethodExpression getSaveAndCloseAction()
  {
    return (MethodExpression)getAttributes().get("saveAndCloseAction");
  }

  public void setSaveAndCloseAction(MethodExpression me)
  {
    getAttributes().put("saveAndCloseAction", me);
  }

  @Override
  public MethodExpression getSubmitAction()
  {
    return (MethodExpression)getAttributes().get("submitAction");
  }

  public void setSubmitAction(MethodExpression me)
  {
    getAttributes().put("submitAction", me);
  }

  @Override
  public MethodExpression getContinueAction()
  {
    return (MethodExpression)getAttributes().get("continueAction");
  }

  public void setContinueAction(MethodExpression me)
  {
    getAttributes().put("continueAction", me);
  }

  @Override
  public MethodExpression getCreateAnotherAction()
  {
    return (MethodExpression)getAttributes().get("createAnotherAction");
  }

  public void setCreateAnotherAction(MethodExpression me)
  {
    getAttributes().put("createAnotherAction", me);
  }

  @Override
  public MethodExpression getBackAction()
  {
    return (MethodExpression)getAttributes().get("backAction");
  }

  public void setBackAction(MethodExpression me)
  {
    getAttributes().put("backAction", me);
  }

  @Override
  public MethodExpression getPreviousAction()
  {
    return (MethodExpression)getAttributes().get("previousAction");
  }

  public void setPreviousAction(MethodExpression me)
  {
    getAttributes().put("previousAction", me);
  }

  @Override
  public MethodExpression getNextAction()
  {
    return (MethodExpression)getAttributes().get("nextAction");
  }

  public void setNextAction(MethodExpression me)
  {
    getAttributes().put("nextAction", me);
  }

  /**
   * Starts the action-listener pairs. They use keys separate from the action keys, so a button can
   * have an action, a listener, both or neither.
   */
  @Override
  public MethodExpression getCancelActionListener()
  {
    return (MethodExpression)getAttributes().get("cancelActionListener");
  }

  /**
   * Stores the listener expression that handleCancelActionListener later invokes with the
   * ActionEvent as its only argument.
   */
  public void setCancelActionListener(MethodExpression me)
  {
    getAttributes().put("cancelActionListener", me);
  }

  @Override
  public MethodExpression getRevertActionListener()
  {
    return (MethodExpression)getAttributes().get("revertActionListener");
  }

  public void setRevertActionListener(MethodExpression me)
  {
    getAttributes().put("revertActionListener", me);
  }

  @Override
  public MethodExpression getSaveActionListener()
  {
    return (MethodExpression)getAttributes().get("saveActionListener");
  }

  public void setSaveActionListener(MethodExpression me)
  {
    getAttributes().put("saveActionListener", me);
  }

  @Override
  public MethodExpression getSaveAndContinueActionListener()
  {
    return (MethodExpression)getAttributes().get("saveAndContinueActionListener");
  }

  public void setSaveAndContinueActionListener(MethodExpression me)
  {
    getAttributes().put("saveAndContinueActionListener", me);
  }

  @Override
  public MethodExpression getSaveAndNextActionListener()
  {
    return (MethodExpression)getAttributes().get("saveAndNextActionListener");
  }

  public void setSaveAndNextActionListener(MethodExpression me)
  {
    getAttributes().put("saveAndNextActionListener", me);
  }

  @Override
  public MethodExpression getSaveAndCreateAnotherActionListener()
  {
    return (MethodExpression)getAttributes().get("saveAndCreateAnotherActionListener");
  }

  public void setSaveAndCreateAnotherActionListener(MethodExpression me)
  {
    getAttributes().put("saveAndCreateAnotherActionListener", me);
  }

  @Override
  public MethodExpression getSaveAndCloseActionListener()
  {
    return (MethodExpression)getAttributes().get("saveAndCloseActionListener");
  }

  public void setSaveAndCloseActionListener(MethodExpression me)
  {
    getAttributes().put("saveAndCloseActionListener", me);
  }

  @Override
  public MethodExpression getSubmitActionListener()
  {
    return (MethodExpression)getAttributes().get("submitActionListener");
  }

  public void setSubmitActionListener(MethodExpression me)
  {
    getAttributes().put("submitActionListener", me);
  }

  @Override
  public MethodExpression getContinueActionListener()
  {
    return (MethodExpression)getAttributes().get("continueActionListener");
  }

  public void setContinueActionListener(MethodExpression me)
  {
    getAttributes().put("continueActionListener", me);
  }

  @Override
  public MethodExpression getCreateAnotherActionListener()
  {
    return (MethodExpression)getAttributes().get("createAnotherActionListener");
  }

  public void setCreateAnotherActionListener(MethodExpression me)
  {
    getAttributes().put("createAnotherActionListener", me);
  }

  @Override
  public MethodExpression getBackActionListener()
  {
    return (MethodExpression)getAttributes().get("backActionListener");
  }

  public void setBackActionListener(MethodExpression me)
  {
    getAttributes().put("backActionListener", me);
  }

  @Override
  public MethodExpression getPreviousActionListener()
  {
    return (MethodExpression)getAttributes().get("previousActionListener");
  }

  public void setPreviousActionListener(MethodExpression me)
  {
    getAttributes().put("previousActionListener", me);
  }

  @Override
  public MethodExpression getNextActionListener()
  {
    return (MethodExpression)getAttributes().get("nextActionListener");
  }

  public void setNextActionListener(MethodExpression me)
  {
    getAttributes().put("nextActionListener", me);
  }

  /**
   * Returns the navigation outcome from the cancel expression, or null when none is set. In JSF a
   * null outcome keeps the current view, so an unset cancel action leaves the user on the page.
   */
  @Override
  public String handleCancelAction()
  {
    // Runs before the expression is looked up, so the component is still flagged for partial
    // re-render when no expression is set or when invoke throws.
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    // Read through the getter rather than the map directly, so a subclass override of
    // getCancelAction changes what runs.
    MethodExpression me = getCancelAction();
    if (me != null)
    {
      // Passes an empty argument array, so the bound method must take no parameters. If it returns
      // "cancelled", that String becomes the outcome. A void method gives null, and a non-String
      // result throws ClassCastException at the cast.
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });

    }
    // Reached only when no cancel expression is stored, and a null outcome causes no navigation.
    return null;
  }

  /**
   * Follows the same order as handleCancelAction: flag for re-render, read revertAction, invoke it
   * with no arguments and return its String, or null when unset.
   */
  @Override
  public String handleRevertAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getRevertAction();
    if (me != null)
    {
      // Any exception thrown inside the bound method propagates to the caller, after the re-render
      // flag has already been set.
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Returns whatever String the save expression yields. For example, a bound method returning
   * "saved" makes this return "saved", and an unset saveAction makes it return null.
   */
  @Override
  public String handleSaveAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern, reading the saveAndContinueAction key through its getter.
   */
  @Override
  public String handleSaveAndContinueAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndContinueAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for saveAndNextAction. The result depends on the expression alone and
   * not on saveAndNextDisabled.
   */
  @Override
  public String handleSaveAndNextAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndNextAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for saveAndCreateAnotherAction, returning its outcome or null.
   */
  @Override
  public String handleSaveAndCreateAnotherAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndCreateAnotherAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for saveAndCloseAction. Nothing here closes anything itself; any closing
   * comes only from the bound method or the outcome it returns.
   */
  @Override
  public String handleSaveAndCloseAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndCloseAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for submitAction, with the outcome cast to String.
   */
  @Override
  public String handleSubmitAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSubmitAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for continueAction.
   */
  @Override
  public String handleContinueAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getContinueAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for createAnotherAction.
   */
  @Override
  public String handleCreateAnotherAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getCreateAnotherAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for backAction. A null result from an unset expression keeps the current
   * view.
   */
  @Override
  public String handleBackAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getBackAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for previousAction. previousDisabled is not consulted here.
   */
  @Override
  public String handlePreviousAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getPreviousAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Same dispatch pattern for nextAction, the last of the action handlers.
   */
  @Override
  public String handleNextAction()
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getNextAction();
    if (me != null)
    {
      return (String)me.invoke(FacesContext.getCurrentInstance()
                                           .getELContext(), new Object[] { });
    }
    return null;
  }

  /**
   * Forwards the click event to the cancel listener expression, if one is stored, and returns
   * nothing. As with the actions, the component is flagged for re-render first whether or not a
   * listener is set.
   */
  @Override
  public void handleCancelActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getCancelActionListener();
    if (me != null)
    {
      // Wraps the event in a one-element array, so the bound method must accept a single parameter
      // that the ActionEvent can be passed to. Any value it returns is discarded.
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });
    }
  }

  /**
   * Same listener dispatch for revertActionListener: flag for re-render, then pass the event
   * through if a listener is set.
   */
  @Override
  public void handleRevertActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getRevertActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });
    }
  }

  /**
   * Same listener dispatch for saveActionListener. Action and listener are dispatched by separate
   * methods, so the order in which they run depends on the caller.
   */
  @Override
  public void handleSaveActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for saveAndContinueActionListener.
   */
  @Override
  public void handleSaveAndContinueActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndContinueActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for saveAndNextActionListener.
   */
  @Override
  public void handleSaveAndNextActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndNextActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for saveAndCreateAnotherActionListener.
   */
  @Override
  public void handleSaveAndCreateAnotherActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndCreateAnotherActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for saveAndCloseActionListener.
   */
  @Override
  public void handleSaveAndCloseActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSaveAndCloseActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for submitActionListener.
   */
  @Override
  public void handleSubmitActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getSubmitActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for continueActionListener.
   */
  @Override
  public void handleContinueActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getContinueActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for createAnotherActionListener.
   */
  @Override
  public void handleCreateAnotherActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getCreateAnotherActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for backActionListener.
   */
  @Override
  public void handleBackActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getBackActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for previousActionListener.
   */
  @Override
  public void handlePreviousActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getPreviousActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }

  /**
   * Same listener dispatch for nextActionListener. With no listener stored, the only effect is the
   * partial re-render flag.
   */
  @Override
  public void handleNextActionListener(ActionEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getNextActionListener();
    if (me != null)
    {
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });

    }
  }
}
