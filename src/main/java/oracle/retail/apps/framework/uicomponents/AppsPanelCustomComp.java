/*
 * Declares an abstract declarative panel component that holds a button bar and routes each
 * button's events to subclass hooks. Subclasses supply every attribute through abstract getters:
 * visibility, rendered and disabled flags, short descriptions, actions, popup ids, partial
 * triggers and listener expressions. The processXActionListener methods pass an ActionEvent to the
 * matching handleXActionListener only when a listener expression is set. The processX methods run
 * handleXAction and return its outcome when an action is set. Otherwise they return null, and
 * every button except previous and next also opens its configured popup, resolved relative to this
 * component. Partial-trigger attributes become String arrays through one shared converter,
 * accelerator keystrokes are looked up fresh on each call, and getPanelHeaderRendered gives a
 * map-style test for non-blank titles.
 */
package oracle.retail.apps.framework.uicomponents;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.el.MethodExpression;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

/**
 * Implements Serializable, so any state a subclass adds is serialized with the component. The only
 * instance fields declared here are the four keystroke fields, and each is overwritten on every
 * read.
 */
public abstract class AppsPanelCustomComp extends RichDeclarativeComponent implements Serializable {
    private static final long serialVersionUID = 1L;

    public AppsPanelCustomComp() {
        super();
    }

    public abstract String getTitle();

    public abstract String getHelpTopicId();

    public abstract String getInstructionText();

    public abstract Boolean getCancelVisible();

    public abstract Boolean getRevertVisible();

    public abstract Boolean getSaveVisible();

    public abstract Boolean getSubmitVisible();

    public abstract Boolean getSaveAndContinueVisible();

    public abstract Boolean getSaveAndNextVisible();

    public abstract Boolean getSaveAndCreateAnotherVisible();

    public abstract Boolean getContinueVisible();

    public abstract Boolean getCreateAnotherVisible();

    public abstract Boolean getSaveAndCloseVisible();

    public abstract Boolean getBackVisible();

    public abstract String getNavigationType();

    public abstract Boolean getPreviousDisabled();

    public abstract Boolean getNextDisabled();

    public abstract String getCancelShortDesc();

    public abstract String getBackShortDesc();

    public abstract String getRevertShortDesc();

    public abstract String getSaveShortDesc();

    public abstract String getSubmitShortDesc();

    public abstract String getSaveAndCloseShortDesc();

    public abstract String getSaveAndContinueShortDesc();

    public abstract String getContinueShortDesc();

    public abstract String getSaveAndNextShortDesc();

    public abstract String getSaveAndCreateAnotherShortDesc();

    public abstract String getCreateAnotherShortDesc();

    public abstract String getPreviousShortDesc();

    public abstract String getNextShortDesc();

    /**
     * Action values are typed as Object. The processX methods only test them against null:
     * non-null sends control to handleXAction, and null falls back to the popup id.
     */
    public abstract Object getCancelAction();

    public abstract Object getRevertAction();

    public abstract Object getSaveAction();

    public abstract Object getSaveAndContinueAction();

    public abstract Object getSaveAndNextAction();

    public abstract Object getSaveAndCreateAnotherAction();

    public abstract Object getSaveAndCloseAction();

    public abstract Object getSubmitAction();

    public abstract Object getContinueAction();

    public abstract Object getCreateAnotherAction();

    public abstract Object getBackAction();

    public abstract Object getPreviousAction();

    public abstract Object getNextAction();

    /**
     * Popup ids are relative ids. The processX methods pass them with this component to
     * PatternsUtil.getComponentAbsoluteId before showing the popup. A null id means nothing is
     * shown.
     */
    public abstract String getCancelPopupId();

    public abstract String getRevertPopupId();

    public abstract String getSavePopupId();

    public abstract String getSaveAndContinuePopupId();

    public abstract String getSaveAndClosePopupId();

    public abstract String getSaveAndNextPopupId();

    public abstract String getSaveAndCreateAnotherPopupId();

    public abstract String getSubmitPopupId();

    public abstract String getContinuePopupId();

    public abstract String getCreateAnotherPopupId();

    public abstract String getBackPopupId();

    public abstract String getSubmitText();

    public abstract Boolean getSaveRendered();

    public abstract Boolean getSubmitRendered();

    public abstract Boolean getCancelRendered();

    public abstract Boolean getBackRendered();

    public abstract Boolean getContinueRendered();

    public abstract Boolean getSaveAndCreateAnotherRendered();

    public abstract Boolean getRevertRendered();

    public abstract Boolean getSaveAndNextRendered();

    public abstract Boolean getSaveAndContinueRendered();

    public abstract Boolean getSaveAndCloseRendered();

    public abstract Boolean getCreateAnotherRendered();

    public abstract Boolean getPreviousRendered();

    public abstract Boolean getNextRendered();

    public abstract Boolean getScrollable();

    public abstract Boolean getCancelDisabled();

    public abstract Boolean getRevertDisabled();

    public abstract Boolean getSaveDisabled();

    public abstract Boolean getSubmitDisabled();

    public abstract Boolean getSaveAndContinueDisabled();

    public abstract Boolean getSaveAndNextDisabled();

    public abstract Boolean getSaveAndCreateAnotherDisabled();

    public abstract Boolean getContinueDisabled();

    public abstract Boolean getCreateAnotherDisabled();

    public abstract Boolean getSaveAndCloseDisabled();

    public abstract Boolean getBackDisabled();

    public abstract Boolean getPreviousPartialSubmit();

    public abstract Boolean getNextPartialSubmit();

    public abstract String getSaveOptionsStyle();

    public abstract String getSaveAndCreateAnotherText();

    public abstract String getCreateAnotherText();

    public abstract String getSubmitStyle();

    /**
     * Partial-trigger values may arrive either as a String[] or as a single whitespace-separated
     * string. Read them through the getConvertedXPartialTriggers methods, which always return an
     * array.
     */
    public abstract Object getRevertPartialTriggers();

    public abstract Object getPreviousPartialTriggers();

    public abstract Object getNextPartialTriggers();

    public abstract Object getSavePartialTriggers();

    public abstract Object getSaveAndClosePartialTriggers();

    public abstract Object getSaveAndCreateAnotherPartialTriggers();

    public abstract Object getSaveAndContinuePartialTriggers();

    public abstract Object getSaveAndNextPartialTriggers();

    public abstract Object getSubmitPartialTriggers();

    public abstract Object getContinuePartialTriggers();

    public abstract Object getCreateAnotherPartialTriggers();

    public abstract Object getCancelPartialTriggers();

    public abstract Object getBackPartialTriggers();

    public abstract Object getPanelPartialTriggers();

    /**
     * A null listener expression means no listener was declared. The processXActionListener
     * methods use that null check to decide whether to call the matching handleXActionListener.
     */
    public abstract MethodExpression getCancelActionListener();

    public abstract MethodExpression getRevertActionListener();

    public abstract MethodExpression getSaveActionListener();

    public abstract MethodExpression getSaveAndContinueActionListener();

    public abstract MethodExpression getSaveAndNextActionListener();

    public abstract MethodExpression getSaveAndCreateAnotherActionListener();

    public abstract MethodExpression getSaveAndCloseActionListener();

    public abstract MethodExpression getSubmitActionListener();

    public abstract MethodExpression getContinueActionListener();

    public abstract MethodExpression getCreateAnotherActionListener();

    public abstract MethodExpression getBackActionListener();

    public abstract MethodExpression getPreviousActionListener();

    public abstract MethodExpression getNextActionListener();

    /**
     * Called only from the matching processXActionListener, and only after the corresponding
     * listener getter returned non-null. An implementation can therefore assume a listener
     * expression exists.
     */
    public abstract void handleCancelActionListener(ActionEvent actionEvent);

    public abstract void handleRevertActionListener(ActionEvent actionEvent);

    public abstract void handleSaveActionListener(ActionEvent actionEvent);

    public abstract void handleSaveAndContinueActionListener(ActionEvent actionEvent);

    public abstract void handleSaveAndNextActionListener(ActionEvent actionEvent);

    public abstract void handleSaveAndCreateAnotherActionListener(ActionEvent actionEvent);

    public abstract void handleSaveAndCloseActionListener(ActionEvent actionEvent);

    public abstract void handleSubmitActionListener(ActionEvent actionEvent);

    public abstract void handleContinueActionListener(ActionEvent actionEvent);

    public abstract void handleCreateAnotherActionListener(ActionEvent actionEvent);

    public abstract void handleBackActionListener(ActionEvent actionEvent);

    public abstract void handlePreviousActionListener(ActionEvent actionEvent);

    public abstract void handleNextActionListener(ActionEvent actionEvent);

    /**
     * The String these handlers return is passed back unchanged by the matching processX method as
     * the button's navigation outcome. A null return keeps the user on the current view.
     */
    public abstract String handleCancelAction();

    public abstract String handleRevertAction();

    public abstract String handleSaveAction();

    public abstract String handleSaveAndContinueAction();

    public abstract String handleSaveAndNextAction();

    public abstract String handleSaveAndCreateAnotherAction();

    public abstract String handleSaveAndCloseAction();

    public abstract String handleSubmitAction();

    public abstract String handleContinueAction();

    public abstract String handleCreateAnotherAction();

    public abstract String handleBackAction();

    public abstract String handlePreviousAction();

    public abstract String handleNextAction();

    /**
     * The same guard-then-delegate shape repeats for every button below. The getter is checked
     * first, so a panel with no listener declared never reaches the subclass handler.
     */
    public void processSaveActionListener(ActionEvent actionEvent) {
        if (getSaveActionListener() != null) {
            handleSaveActionListener(actionEvent);
        }
    }
    public void processSubmitActionListener(ActionEvent actionEvent) {
        if (getSubmitActionListener() != null) {
            handleSubmitActionListener(actionEvent);
        }
    }

    public void processCancelActionListener(ActionEvent actionEvent) {
        if (getCancelActionListener() != null) {
            handleCancelActionListener(actionEvent);
        }
    }

    public void processBackActionListener(ActionEvent actionEvent) {
        if (getBackActionListener() != null) {
            handleBackActionListener(actionEvent);
        }
    }

    public void processContinueActionListener(ActionEvent actionEvent) {
        if (getContinueActionListener() != null) {
            handleContinueActionListener(actionEvent);
        }
    }

    public void processSaveAndCreateAnotherActionListener(ActionEvent actionEvent) {
        if (getSaveAndCreateAnotherActionListener() != null) {
            handleSaveAndCreateAnotherActionListener(actionEvent);
        }
    }

    public void processRevertActionListener(ActionEvent actionEvent) {
        if (getRevertActionListener() != null) {
            handleRevertActionListener(actionEvent);
        }
    }

    public void processSaveAndNextActionListener(ActionEvent actionEvent) {
        if (getSaveAndNextActionListener() != null) {
            handleSaveAndNextActionListener(actionEvent);
        }
    }

    public void processSaveAndContinueActionListener(ActionEvent actionEvent) {
        if (getSaveAndContinueActionListener() != null) {
            handleSaveAndContinueActionListener(actionEvent);
        }
    }

    public void processSaveAndCloseActionListener(ActionEvent actionEvent) {
        if (getSaveAndCloseActionListener() != null) {
            handleSaveAndCloseActionListener(actionEvent);
        }
    }

    public void processCreateAnotherActionListener(ActionEvent actionEvent) {
        if (getCreateAnotherActionListener() != null) {
            handleCreateAnotherActionListener(actionEvent);
        }
    }

    public void processPreviousActionListener(ActionEvent actionEvent) {
        if (getPreviousActionListener() != null) {
            handlePreviousActionListener(actionEvent);
        }
    }

    public void processNextActionListener(ActionEvent actionEvent) {
        if (getNextActionListener() != null) {
            handleNextActionListener(actionEvent);
        }
    }

    /**
     * Either runs the action or shows the popup, never both. Example: with saveAction unset and
     * savePopupId "confirmPop", the popup whose absolute id is built from this component and
     * "confirmPop" is shown, and null is returned so no navigation happens. With saveAction set,
     * handleSaveAction's result is returned and savePopupId is ignored.
     */
    public String processSave() {
        String action = null;
        if (getSaveAction() == null) {
            String popupId = getSavePopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSaveAction();
        }
        return action;
    }

    /**
     * Same action-or-popup choice as processSave, using the submit action and submit popup id.
     */
    public String processSubmit() {
        String action = null;
        if (getSubmitAction() == null) {
            String popupId = getSubmitPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSubmitAction();
        }
        return action;
    }

    /**
     * Same action-or-popup choice, for cancel.
     */
    public String processCancel() {
        String action = null;
        if (getCancelAction() == null) {
            String popupId = getCancelPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleCancelAction();
        }
        return action;
    }

    /**
     * Same action-or-popup choice, for back.
     */
    public String processBack() {
        String action = null;
        if (getBackAction() == null) {
            String popupId = getBackPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleBackAction();
        }
        return action;
    }

    public String processContinue() {
        String action = null;
        if (getContinueAction() == null) {
            String popupId = getContinuePopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleContinueAction();
        }
        return action;
    }

    /**
     * Same action-or-popup choice, for save-and-create-another. The remaining save variants below
     * follow the identical pattern with their own getters.
     */
    public String processSaveAndCreateAnother() {
        String action = null;
        if (getSaveAndCreateAnotherAction() == null) {
            String popupId = getSaveAndCreateAnotherPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSaveAndCreateAnotherAction();
        }
        return action;
    }

    public String processRevert() {
        String action = null;
        if (getRevertAction() == null) {
            String popupId = getRevertPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleRevertAction();
        }
        return action;
    }

    public String processSaveAndNext() {
        String action = null;
        if (getSaveAndNextAction() == null) {
            String popupId = getSaveAndNextPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSaveAndNextAction();
        }
        return action;
    }

    public String processSaveAndContinue() {
        String action = null;
        if (getSaveAndContinueAction() == null) {
            String popupId = getSaveAndContinuePopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSaveAndContinueAction();
        }
        return action;
    }

    public String processSaveAndClose() {
        String action = null;
        if (getSaveAndCloseAction() == null) {
            String popupId = getSaveAndClosePopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleSaveAndCloseAction();
        }
        return action;
    }

    public String processCreateAnother() {
        String action = null;
        if (getCreateAnotherAction() == null) {
            String popupId = getCreateAnotherPopupId();
            if (popupId != null) {
                ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this,
                                                                           popupId));
            }
        } else {
            action = handleCreateAnotherAction();
        }
        return action;
    }

    /**
     * Unlike the other buttons, previous has no popup fallback. With no previous action, the
     * method returns null and nothing else happens.
     */
    public String processPrevious() {
        String action = null;
        if (getPreviousAction() == null) {
        } else {
            action = handlePreviousAction();
        }
        return action;
    }

    /**
     * Same as processPrevious: without a next action the method returns null and shows no popup.
     */
    public String processNext() {
        String action = null;
        if (getNextAction() == null) {
        } else {
            action = handleNextAction();
        }
        return action;
    }

    /**
     * Each getConvertedXPartialTriggers method reads its raw attribute and normalizes it through
     * getConvertedTriggers. Callers always get an array, possibly of length zero, never null.
     */
    public String[] getConvertedRevertPartialTriggers() {
        Object triggers = getRevertPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedPreviousPartialTriggers() {
        Object triggers = getPreviousPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedNextPartialTriggers() {
        Object triggers = getNextPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSavePartialTriggers() {
        Object triggers = getSavePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSaveAndClosePartialTriggers() {
        Object triggers = getSaveAndClosePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSaveAndCreateAnotherPartialTriggers() {
        Object triggers = getSaveAndCreateAnotherPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSaveAndContinuePartialTriggers() {
        Object triggers = getSaveAndContinuePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSaveAndNextPartialTriggers() {
        Object triggers = getSaveAndNextPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedSubmitPartialTriggers() {
        Object triggers = getSubmitPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedContinuePartialTriggers() {
        Object triggers = getContinuePartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedCreateAnotherPartialTriggers() {
        Object triggers = getCreateAnotherPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedCancelPartialTriggers() {
        Object triggers = getCancelPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedBackPartialTriggers() {
        Object triggers = getBackPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    public String[] getConvertedPanelPartialTriggers() {
        Object triggers = getPanelPartialTriggers();
        return getConvertedTriggers(triggers);
    }

    /**
     * Provides a safe and uniform way of converting values (i.e.
     * getPartialTriggers) to a String[].
     * @param triggers The trigger(s) as they were defined in the declaration
     * file
     * @return The converted array; zero-element array if value is null or blank
     */
    private String[] getConvertedTriggers(Object triggers) {
        // Cases are checked in order: null, already an array, blank text, then split. The
        // instanceof test must come before the toString checks because an array's toString is not
        // its contents.
        if (triggers == null) {
            return new String[0];
        } else if (triggers instanceof String[]) {
            // An array value is returned as is, with no copy. Changes made by a caller affect the
            // attribute's own array.
            return (String[])triggers;
        } else if (triggers.toString().trim().length() == 0) {
            // Blank input is caught here because splitting an all-whitespace string after trim
            // would yield one empty element instead of none.
            return new String[0];
        } else {
            // Trimming first avoids a leading empty token from split. Example: "  t1   t2 " trims
            // to "t1   t2", and splitting on runs of whitespace gives ["t1", "t2"].
            return triggers.toString().trim().split("\\s+");
        }
    }

    /**
     * Each field holds only the result of the latest lookup by its getter. No getter reads the
     * stored value before replacing it, so the fields are not used as a cache.
     */
    private AWTKeyStroke saveAndCloseMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke saveAndCreateAnotherMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke saveAndContinueMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke saveAndNextMenuItemAcceleratorKeyStroke;

    /**
     * Looks up the keystroke by the fixed key "saveAndCloseMenuItemAccelerator" on every call,
     * stores it in the field, and returns it. The three getters below do the same with their own
     * keys.
     */
    public AWTKeyStroke getSaveAndCloseMenuItemAcceleratorKeyStroke() {
        saveAndCloseMenuItemAcceleratorKeyStroke =
        ADFFacesUtil.getAcceleratorKeyStroke("saveAndCloseMenuItemAccelerator");
        return saveAndCloseMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getSaveAndCreateAnotherMenuItemAcceleratorKeyStroke() {
        saveAndCreateAnotherMenuItemAcceleratorKeyStroke =
        ADFFacesUtil.getAcceleratorKeyStroke("saveAndCreateAnotherMenuItemAccelerator");
        return saveAndCreateAnotherMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getSaveAndContinueMenuItemAcceleratorKeyStroke() {
        saveAndContinueMenuItemAcceleratorKeyStroke =
        ADFFacesUtil.getAcceleratorKeyStroke("saveAndContinueMenuItemAccelerator");
        return saveAndContinueMenuItemAcceleratorKeyStroke;
    }

    public AWTKeyStroke getSaveAndNextMenuItemAcceleratorKeyStroke() {
        saveAndNextMenuItemAcceleratorKeyStroke =
        ADFFacesUtil.getAcceleratorKeyStroke("saveAndNextMenuItemAccelerator");
        return saveAndNextMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns a fresh map on each call whose get ignores stored entries and computes its answer
     * from the key. An EL lookup such as map[title] thus answers whether a header should render
     * for that title. The key is cast to String, so a non-String key throws ClassCastException.
     */
    public Map<String, Boolean> getPanelHeaderRendered() {
        return new HashMap<String, Boolean>() {
                @Override
                public Boolean get(Object key) {
                    String title = (String)key;
                    // Example: null, "" and "   " (trimmed length 0) all yield FALSE, while "
                    // Details " yields TRUE.
                    if (title == null || title.isEmpty() || title.trim().length() == 0) {
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
            };
    }
}
