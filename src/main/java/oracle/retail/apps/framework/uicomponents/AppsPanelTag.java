/*
 * Carries the attributes written on one panel tag into the property bean of the declarative
 * component that the tag creates. The container calls a setter for each attribute present on the
 * tag. Each setter only stores the incoming ValueExpression or MethodExpression in a private
 * field, so nothing is evaluated while the tag is parsed. setProperties then passes every field
 * that is still non-null to the FacesBean it receives, under a static PropertyKey whose name
 * matches the attribute. Bindings go through setValueExpression and method expressions through
 * setProperty. release sets every field back to null, getViewId names the page that lays out the
 * panel, and createComponent supplies the component object.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Tag handler whose whole state is one private field per tag attribute, paired with one static key
 * per attribute. The fields belong to each instance; the keys are shared by all instances. A field
 * holds a meaningful value only between the setter calls for one tag and the setProperties call
 * that follows them, because release clears it afterwards. Adding an attribute means changing five
 * places in step: a field, a setter, a key, a null-checked transfer in setProperties, and a line
 * in release. Leaving out the transfer compiles cleanly but the setter then has no effect on the
 * component.
 */
public class AppsPanelTag extends RichDeclarativeComponentTag {
    /**
     * Returns a fixed component type string that does not depend on any attribute value, so every
     * panel built by this tag reports the same type. It is only a literal, so the compiler does
     * not check it against whatever registers or looks up that type.
     */
    public String getComponentType() {
        return "oracle.retail.apps.framework.uicomponents.AppsPanelComponentType";
    }

    /**
     * Returns the path of the page fragment that defines the panel's layout. The path is rooted at
     * the web application and follows the same folder shape as this class's package. Because it is
     * a plain string, moving or renaming that page still compiles, but the tag then points at a
     * path that no longer exists. The page and this literal must therefore change together.
     */
    protected String getViewId() {
        return "/oracle/retail/apps/framework/uicomponents/AppsPanel.jspx";
    }


    /**
     * Creates a new component object on every call and returns it as the declarative base type.
     * Because a new instance is built each time, no component object is shared between two uses of
     * the tag, even when the same panel tag appears twice on one page.
     */
    protected RichDeclarativeComponent createComponent() {
        return new AppsPanelComponent();
    }

    /**
     * Stores the expression for the contentsFacet attribute. Like every setter here, it keeps only
     * a reference: the expression is neither evaluated nor checked. A later call before
     * setProperties replaces an earlier one. Passing null leaves the field as if the setter had
     * never been called, because setProperties skips null fields.
     */
    public void setContentsFacet(ValueExpression contentsFacet) {
        _contentsFacet = contentsFacet;
    }

    /**
     * Keeps the title expression. For example, a tag written with title="#{bean.heading}" delivers
     * a ValueExpression here. setProperties later registers it on the bean under the key named
     * title as a binding. The text therefore comes from evaluating that expression, not from a
     * string fixed when the page was parsed.
     */
    public void setTitle(ValueExpression title) {
        _title = title;
    }

    /**
     * Stores the instructionText expression. The field is typed ValueExpression, so it cannot hold
     * a raw String. Whatever reaches the bean under instructionText is therefore always a binding,
     * not a plain value.
     */
    public void setInstructionText(ValueExpression instructionText) {
        _instructionText = instructionText;
    }

    /**
     * Stores the panelToolbarRendered flag expression. It is separate from the per-button
     * ...Rendered setters further down, and each of those has its own key. Setting this one sets
     * none of them, and any link between the toolbar flag and the individual button flags is made
     * by whatever reads the keys.
     */
    public void setPanelToolbarRendered(ValueExpression panelToolbarRendered) {
        _panelToolbarRendered = panelToolbarRendered;
    }

    /**
     * Starts the run of ...Visible setters, one per toolbar button from cancel through back. Each
     * feeds its own key ending in Visible. Those keys are distinct from the keys ending in
     * Rendered and Disabled that later setter runs feed. A tag that sets only cancelVisible
     * therefore leaves cancelRendered and cancelDisabled unset on the bean.
     */
    public void setCancelVisible(ValueExpression cancelVisible) {
        _cancelVisible = cancelVisible;
    }

    /**
     * Revert has four flag-style attributes spread across this class: revertVisible here,
     * revertImmediate next, and revertRendered and revertDisabled further down. Each lands under
     * its own key, and none of them is derived from another.
     */
    public void setRevertVisible(ValueExpression revertVisible) {
        _revertVisible = revertVisible;
    }

    /**
     * Stores the expression for revertImmediate, the one attribute in this class whose name
     * mentions immediate. It is stored and transferred exactly like the visibility flags around
     * it. No other button has a matching setter, so nothing in this class writes an immediate key
     * for save, cancel or the rest.
     */
    public void setRevertImmediate(ValueExpression revertImmediate) {
        _revertImmediate = revertImmediate;
    }

    /**
     * saveVisible governs only the key of that name. The combined save buttons below each have
     * their own ...Visible setter and are not affected by this one within this class.
     */
    public void setSaveVisible(ValueExpression saveVisible) {
        _saveVisible = saveVisible;
    }

    public void setSubmitVisible(ValueExpression submitVisible) {
        _submitVisible = submitVisible;
    }

    /**
     * Each combined save button gets its own visibility expression: saveAndContinue, saveAndNext,
     * saveAndCreateAnother and saveAndClose. A tag that wants all four hidden has to set all four
     * attributes, since this class derives none of them from another.
     */
    public void setSaveAndContinueVisible(ValueExpression saveAndContinueVisible) {
        _saveAndContinueVisible = saveAndContinueVisible;
    }

    public void setSaveAndNextVisible(ValueExpression saveAndNextVisible) {
        _saveAndNextVisible = saveAndNextVisible;
    }

    public void setSaveAndCreateAnotherVisible(ValueExpression saveAndCreateAnotherVisible) {
        _saveAndCreateAnotherVisible = saveAndCreateAnotherVisible;
    }

    public void setContinueVisible(ValueExpression continueVisible) {
        _continueVisible = continueVisible;
    }

    public void setCreateAnotherVisible(ValueExpression createAnotherVisible) {
        _createAnotherVisible = createAnotherVisible;
    }

    public void setSaveAndCloseVisible(ValueExpression saveAndCloseVisible) {
        _saveAndCloseVisible = saveAndCloseVisible;
    }

    /**
     * Last of the visibility setters. Previous and next are not in this run; their flags come
     * through previousDisabled, nextDisabled, previousRendered and nextRendered instead.
     */
    public void setBackVisible(ValueExpression backVisible) {
        _backVisible = backVisible;
    }

    /**
     * Stores the expression for navigationType. The class places no limit on which values this
     * expression may yield. Any set of accepted values, and the effect of each, is decided
     * wherever the component reads the navigationType key.
     */
    public void setNavigationType(ValueExpression navigationType) {
        _navigationType = navigationType;
    }

    /**
     * The disabled flags for previous and next are declared here, next to navigationType, not in
     * the later ...Disabled run. Their position does not change behaviour: setProperties checks
     * and copies each field on its own, and the key names, not the order of calls, decide where
     * each value lands.
     */
    public void setPreviousDisabled(ValueExpression previousDisabled) {
        _previousDisabled = previousDisabled;
    }

    public void setNextDisabled(ValueExpression nextDisabled) {
        _nextDisabled = nextDisabled;
    }

    /**
     * Starts the run of ...ShortDesc setters, one per button, including previous and next. Each
     * expression is stored for its own key ending in ShortDesc. Leaving one unset writes nothing
     * under that button's key, so through this class one button's description never comes from
     * another button's attribute.
     */
    public void setCancelShortDesc(ValueExpression cancelShortDesc) {
        _cancelShortDesc = cancelShortDesc;
    }

    public void setBackShortDesc(ValueExpression backShortDesc) {
        _backShortDesc = backShortDesc;
    }

    public void setRevertShortDesc(ValueExpression revertShortDesc) {
        _revertShortDesc = revertShortDesc;
    }

    public void setSaveShortDesc(ValueExpression saveShortDesc) {
        _saveShortDesc = saveShortDesc;
    }

    public void setSubmitShortDesc(ValueExpression submitShortDesc) {
        _submitShortDesc = submitShortDesc;
    }

    public void setSaveAndCloseShortDesc(ValueExpression saveAndCloseShortDesc) {
        _saveAndCloseShortDesc = saveAndCloseShortDesc;
    }

    public void setSaveAndContinueShortDesc(ValueExpression saveAndContinueShortDesc) {
        _saveAndContinueShortDesc = saveAndContinueShortDesc;
    }

    public void setContinueShortDesc(ValueExpression continueShortDesc) {
        _continueShortDesc = continueShortDesc;
    }

    public void setSaveAndNextShortDesc(ValueExpression saveAndNextShortDesc) {
        _saveAndNextShortDesc = saveAndNextShortDesc;
    }

    public void setSaveAndCreateAnotherShortDesc(ValueExpression saveAndCreateAnotherShortDesc) {
        _saveAndCreateAnotherShortDesc = saveAndCreateAnotherShortDesc;
    }

    public void setCreateAnotherShortDesc(ValueExpression createAnotherShortDesc) {
        _createAnotherShortDesc = createAnotherShortDesc;
    }

    public void setPreviousShortDesc(ValueExpression previousShortDesc) {
        _previousShortDesc = previousShortDesc;
    }

    public void setNextShortDesc(ValueExpression nextShortDesc) {
        _nextShortDesc = nextShortDesc;
    }

    /**
     * Starts the run of ...PopupId setters, covering cancel, revert, save, the four combined save
     * buttons, submit, continue, createAnother and back. Previous and next have no entry here.
     * Each expression goes to its own key ending in PopupId. This class neither resolves nor
     * checks the value, so any lookup it names happens only where the key is read.
     */
    public void setCancelPopupId(ValueExpression cancelPopupId) {
        _cancelPopupId = cancelPopupId;
    }

    public void setRevertPopupId(ValueExpression revertPopupId) {
        _revertPopupId = revertPopupId;
    }

    public void setSavePopupId(ValueExpression savePopupId) {
        _savePopupId = savePopupId;
    }

    public void setSaveAndContinuePopupId(ValueExpression saveAndContinuePopupId) {
        _saveAndContinuePopupId = saveAndContinuePopupId;
    }

    public void setSaveAndClosePopupId(ValueExpression saveAndClosePopupId) {
        _saveAndClosePopupId = saveAndClosePopupId;
    }

    public void setSaveAndNextPopupId(ValueExpression saveAndNextPopupId) {
        _saveAndNextPopupId = saveAndNextPopupId;
    }

    public void setSaveAndCreateAnotherPopupId(ValueExpression saveAndCreateAnotherPopupId) {
        _saveAndCreateAnotherPopupId = saveAndCreateAnotherPopupId;
    }

    public void setSubmitPopupId(ValueExpression submitPopupId) {
        _submitPopupId = submitPopupId;
    }

    public void setContinuePopupId(ValueExpression continuePopupId) {
        _continuePopupId = continuePopupId;
    }

    public void setCreateAnotherPopupId(ValueExpression createAnotherPopupId) {
        _createAnotherPopupId = createAnotherPopupId;
    }

    public void setBackPopupId(ValueExpression backPopupId) {
        _backPopupId = backPopupId;
    }

    /**
     * Stores the submitText expression. It is separate from submitShortDesc and from the submit
     * access key attributes, and setting it sets none of them.
     */
    public void setSubmitText(ValueExpression submitText) {
        _submitText = submitText;
    }

    /**
     * Starts the run of per-button ...Rendered setters for thirteen buttons. A tag can set any
     * subset. For example, a tag that sets only saveRendered and cancelRendered leaves the other
     * eleven fields in this run null, so setProperties writes exactly two of these keys and
     * nothing for the rest.
     */
    public void setSaveRendered(ValueExpression saveRendered) {
        _saveRendered = saveRendered;
    }

    /**
     * submitRendered is a separate attribute from submitVisible. When a tag sets both, both keys
     * are written, and this class does not combine them into a single value.
     */
    public void setSubmitRendered(ValueExpression submitRendered) {
        _submitRendered = submitRendered;
    }

    public void setCancelRendered(ValueExpression cancelRendered) {
        _cancelRendered = cancelRendered;
    }

    public void setBackRendered(ValueExpression backRendered) {
        _backRendered = backRendered;
    }

    public void setContinueRendered(ValueExpression continueRendered) {
        _continueRendered = continueRendered;
    }

    public void setSaveAndCreateAnotherRendered(ValueExpression saveAndCreateAnotherRendered) {
        _saveAndCreateAnotherRendered = saveAndCreateAnotherRendered;
    }

    public void setRevertRendered(ValueExpression revertRendered) {
        _revertRendered = revertRendered;
    }

    public void setSaveAndNextRendered(ValueExpression saveAndNextRendered) {
        _saveAndNextRendered = saveAndNextRendered;
    }

    public void setSaveAndContinueRendered(ValueExpression saveAndContinueRendered) {
        _saveAndContinueRendered = saveAndContinueRendered;
    }

    public void setSaveAndCloseRendered(ValueExpression saveAndCloseRendered) {
        _saveAndCloseRendered = saveAndCloseRendered;
    }

    public void setCreateAnotherRendered(ValueExpression createAnotherRendered) {
        _createAnotherRendered = createAnotherRendered;
    }

    /**
     * previousRendered and nextRendered close this run. The other flags for those two buttons are
     * spread over navigationType, previousDisabled, nextDisabled and the partialSubmit and
     * partialTriggers runs below.
     */
    public void setPreviousRendered(ValueExpression previousRendered) {
        _previousRendered = previousRendered;
    }

    public void setNextRendered(ValueExpression nextRendered) {
        _nextRendered = nextRendered;
    }

    /**
     * Stores the scrollable expression. Like title, instructionText, panelToolbarRendered,
     * panelPartialTriggers and helpTopicId, it is a panel-wide attribute that names no button, and
     * it goes to its own key.
     */
    public void setScrollable(ValueExpression scrollable) {
        _scrollable = scrollable;
    }

    /**
     * Starts the run of ...Disabled setters for the toolbar buttons from cancel through back;
     * previous and next have theirs near navigationType. A disabled expression is stored apart
     * from the matching ...Rendered and ...Visible expressions. One button's three flags can
     * therefore come from three different bindings on the same tag.
     */
    public void setCancelDisabled(ValueExpression cancelDisabled) {
        _cancelDisabled = cancelDisabled;
    }

    public void setRevertDisabled(ValueExpression revertDisabled) {
        _revertDisabled = revertDisabled;
    }

    public void setSaveDisabled(ValueExpression saveDisabled) {
        _saveDisabled = saveDisabled;
    }

    public void setSubmitDisabled(ValueExpression submitDisabled) {
        _submitDisabled = submitDisabled;
    }

    public void setSaveAndContinueDisabled(ValueExpression saveAndContinueDisabled) {
        _saveAndContinueDisabled = saveAndContinueDisabled;
    }

    public void setSaveAndNextDisabled(ValueExpression saveAndNextDisabled) {
        _saveAndNextDisabled = saveAndNextDisabled;
    }

    public void setSaveAndCreateAnotherDisabled(ValueExpression saveAndCreateAnotherDisabled) {
        _saveAndCreateAnotherDisabled = saveAndCreateAnotherDisabled;
    }

    public void setContinueDisabled(ValueExpression continueDisabled) {
        _continueDisabled = continueDisabled;
    }

    public void setCreateAnotherDisabled(ValueExpression createAnotherDisabled) {
        _createAnotherDisabled = createAnotherDisabled;
    }

    public void setSaveAndCloseDisabled(ValueExpression saveAndCloseDisabled) {
        _saveAndCloseDisabled = saveAndCloseDisabled;
    }

    public void setBackDisabled(ValueExpression backDisabled) {
        _backDisabled = backDisabled;
    }

    /**
     * Starts the run of ...PartialSubmit setters, which cover only previous, next, cancel, back,
     * save and saveAndClose. For any other button this class receives no partialSubmit attribute,
     * so the bean gets nothing under such a key from here.
     */
    public void setPreviousPartialSubmit(ValueExpression previousPartialSubmit) {
        _previousPartialSubmit = previousPartialSubmit;
    }

    public void setNextPartialSubmit(ValueExpression nextPartialSubmit) {
        _nextPartialSubmit = nextPartialSubmit;
    }

    public void setCancelPartialSubmit(ValueExpression cancelPartialSubmit) {
        _cancelPartialSubmit = cancelPartialSubmit;
    }

    public void setBackPartialSubmit(ValueExpression backPartialSubmit) {
        _backPartialSubmit = backPartialSubmit;
    }

    public void setSavePartialSubmit(ValueExpression savePartialSubmit) {
        _savePartialSubmit = savePartialSubmit;
    }

    public void setSaveAndClosePartialSubmit(ValueExpression saveAndClosePartialSubmit) {
        _saveAndClosePartialSubmit = saveAndClosePartialSubmit;
    }

    /**
     * Stores saveOptionsStyle, a single expression for the save options as a group, not one per
     * save button. Like submitStyle further down, the value is passed through without being read
     * or checked by this class.
     */
    public void setSaveOptionsStyle(ValueExpression saveOptionsStyle) {
        _saveOptionsStyle = saveOptionsStyle;
    }

    /**
     * saveAndCreateAnotherText and createAnotherText are two separate text attributes with
     * separate keys. Setting one does not set the other, even though the button names overlap.
     */
    public void setSaveAndCreateAnotherText(ValueExpression saveAndCreateAnotherText) {
        _saveAndCreateAnotherText = saveAndCreateAnotherText;
    }

    public void setCreateAnotherText(ValueExpression createAnotherText) {
        _createAnotherText = createAnotherText;
    }

    public void setSubmitStyle(ValueExpression submitStyle) {
        _submitStyle = submitStyle;
    }

    /**
     * Starts the run of ...PartialTriggers setters, one per button plus one for the panel itself.
     * Each expression is stored untouched, so any format its value must follow is decided by the
     * code that reads the key, not here.
     */
    public void setRevertPartialTriggers(ValueExpression revertPartialTriggers) {
        _revertPartialTriggers = revertPartialTriggers;
    }

    public void setPreviousPartialTriggers(ValueExpression previousPartialTriggers) {
        _previousPartialTriggers = previousPartialTriggers;
    }

    public void setNextPartialTriggers(ValueExpression nextPartialTriggers) {
        _nextPartialTriggers = nextPartialTriggers;
    }

    public void setSavePartialTriggers(ValueExpression savePartialTriggers) {
        _savePartialTriggers = savePartialTriggers;
    }

    public void setSaveAndClosePartialTriggers(ValueExpression saveAndClosePartialTriggers) {
        _saveAndClosePartialTriggers = saveAndClosePartialTriggers;
    }

    public void setSaveAndCreateAnotherPartialTriggers(ValueExpression saveAndCreateAnotherPartialTriggers) {
        _saveAndCreateAnotherPartialTriggers = saveAndCreateAnotherPartialTriggers;
    }

    public void setSaveAndContinuePartialTriggers(ValueExpression saveAndContinuePartialTriggers) {
        _saveAndContinuePartialTriggers = saveAndContinuePartialTriggers;
    }

    public void setSaveAndNextPartialTriggers(ValueExpression saveAndNextPartialTriggers) {
        _saveAndNextPartialTriggers = saveAndNextPartialTriggers;
    }

    public void setSubmitPartialTriggers(ValueExpression submitPartialTriggers) {
        _submitPartialTriggers = submitPartialTriggers;
    }

    public void setContinuePartialTriggers(ValueExpression continuePartialTriggers) {
        _continuePartialTriggers = continuePartialTriggers;
    }

    public void setCreateAnotherPartialTriggers(ValueExpression createAnotherPartialTriggers) {
        _createAnotherPartialTriggers = createAnotherPartialTriggers;
    }

    public void setCancelPartialTriggers(ValueExpression cancelPartialTriggers) {
        _cancelPartialTriggers = cancelPartialTriggers;
    }

    public void setBackPartialTriggers(ValueExpression backPartialTriggers) {
        _backPartialTriggers = backPartialTriggers;
    }

    /**
     * panelPartialTriggers belongs to the panel, not to a button, and is set under its own key. It
     * is independent of every button's partialTriggers expression.
     */
    public void setPanelPartialTriggers(ValueExpression panelPartialTriggers) {
        _panelPartialTriggers = panelPartialTriggers;
    }

    /**
     * Stores the helpTopicId expression. The class does not check that any topic matches the
     * value.
     */
    public void setHelpTopicId(ValueExpression helpTopicId) {
        _helpTopicId = helpTopicId;
    }

    /**
     * Stores supplementalInfoRendered, a rendered flag that is tied to no button and is not part
     * of the per-button ...Rendered run. It goes to its own key.
     */
    public void setSupplementalInfoRendered(ValueExpression supplementalInfoRendered) {
        _supplementalInfoRendered = supplementalInfoRendered;
    }

    /**
     * Starts the run of ...AccessKey setters. The attribute names are used as they stand,
     * including createAnotherTextButtonAccessKey, submitTextButtonAccessKey,
     * submitTextToolBarButtonAccessKey and doneButtonAccessKey, whose prefixes differ from the
     * button prefixes in the other runs. Each key string repeats the same spelling, so renaming an
     * attribute means renaming its setter, field and key string together.
     */
    public void setRevertButtonAccessKey(ValueExpression revertButtonAccessKey) {
        _revertButtonAccessKey = revertButtonAccessKey;
    }

    public void setBackButtonAccessKey(ValueExpression backButtonAccessKey) {
        _backButtonAccessKey = backButtonAccessKey;
    }

    public void setNextButtonAccessKey(ValueExpression nextButtonAccessKey) {
        _nextButtonAccessKey = nextButtonAccessKey;
    }

    public void setSaveButtonAccessKey(ValueExpression saveButtonAccessKey) {
        _saveButtonAccessKey = saveButtonAccessKey;
    }

    public void setContinueButtonAccessKey(ValueExpression continueButtonAccessKey) {
        _continueButtonAccessKey = continueButtonAccessKey;
    }

    public void setCreateAnotherTextButtonAccessKey(ValueExpression createAnotherTextButtonAccessKey) {
        _createAnotherTextButtonAccessKey = createAnotherTextButtonAccessKey;
    }

    public void setSaveAndCreateAnotherButtonAccessKey(ValueExpression saveAndCreateAnotherButtonAccessKey) {
        _saveAndCreateAnotherButtonAccessKey = saveAndCreateAnotherButtonAccessKey;
    }

    public void setSaveAndContinueButtonAccessKey(ValueExpression saveAndContinueButtonAccessKey) {
        _saveAndContinueButtonAccessKey = saveAndContinueButtonAccessKey;
    }

    public void setSaveAndNextButtonAccessKey(ValueExpression saveAndNextButtonAccessKey) {
        _saveAndNextButtonAccessKey = saveAndNextButtonAccessKey;
    }

    public void setSaveAndCloseButtonAccessKey(ValueExpression saveAndCloseButtonAccessKey) {
        _saveAndCloseButtonAccessKey = saveAndCloseButtonAccessKey;
    }

    /**
     * submitTextButtonAccessKey and submitTextToolBarButtonAccessKey are two distinct attributes
     * with two distinct keys. A tag can give them different values, and this class does not copy
     * one into the other.
     */
    public void setSubmitTextButtonAccessKey(ValueExpression submitTextButtonAccessKey) {
        _submitTextButtonAccessKey = submitTextButtonAccessKey;
    }

    public void setSubmitTextToolBarButtonAccessKey(ValueExpression submitTextToolBarButtonAccessKey) {
        _submitTextToolBarButtonAccessKey = submitTextToolBarButtonAccessKey;
    }

    public void setCancelButtonAccessKey(ValueExpression cancelButtonAccessKey) {
        _cancelButtonAccessKey = cancelButtonAccessKey;
    }

    /**
     * doneButtonAccessKey has no companion action, listener or flag setter in this class. It is
     * stored and transferred the same way as the other access keys.
     */
    public void setDoneButtonAccessKey(ValueExpression doneButtonAccessKey) {
        _doneButtonAccessKey = doneButtonAccessKey;
    }

    /**
     * Starts the four ...MenuItemAccelerator setters, one for each combined save button:
     * saveAndClose, saveAndCreateAnother, saveAndContinue and saveAndNext. Plain save, submit and
     * the navigation buttons have no accelerator attribute in this class.
     */
    public void setSaveAndCloseMenuItemAccelerator(ValueExpression saveAndCloseMenuItemAccelerator) {
        _saveAndCloseMenuItemAccelerator = saveAndCloseMenuItemAccelerator;
    }

    public void setSaveAndCreateAnotherMenuItemAccelerator(ValueExpression saveAndCreateAnotherMenuItemAccelerator) {
        _saveAndCreateAnotherMenuItemAccelerator = saveAndCreateAnotherMenuItemAccelerator;
    }

    public void setSaveAndContinueMenuItemAccelerator(ValueExpression saveAndContinueMenuItemAccelerator) {
        _saveAndContinueMenuItemAccelerator = saveAndContinueMenuItemAccelerator;
    }

    public void setSaveAndNextMenuItemAccelerator(ValueExpression saveAndNextMenuItemAccelerator) {
        _saveAndNextMenuItemAccelerator = saveAndNextMenuItemAccelerator;
    }

    /**
     * Starts the action setters, which take a MethodExpression instead of a ValueExpression: the
     * expression names a method to invoke, not a value to read. The run covers the same thirteen
     * buttons as the ...Rendered run. Each stored expression is later put on the bean as an
     * ordinary property value, not as a binding.
     */
    public void setCancelAction(MethodExpression cancelAction) {
        _cancelAction = cancelAction;
    }

    public void setRevertAction(MethodExpression revertAction) {
        _revertAction = revertAction;
    }

    /**
     * saveAction and saveActionListener are stored independently. This class neither orders nor
     * links them, so how the two run relative to each other is up to whatever invokes them.
     */
    public void setSaveAction(MethodExpression saveAction) {
        _saveAction = saveAction;
    }

    public void setSaveAndContinueAction(MethodExpression saveAndContinueAction) {
        _saveAndContinueAction = saveAndContinueAction;
    }

    public void setSaveAndNextAction(MethodExpression saveAndNextAction) {
        _saveAndNextAction = saveAndNextAction;
    }

    public void setSaveAndCreateAnotherAction(MethodExpression saveAndCreateAnotherAction) {
        _saveAndCreateAnotherAction = saveAndCreateAnotherAction;
    }

    public void setSaveAndCloseAction(MethodExpression saveAndCloseAction) {
        _saveAndCloseAction = saveAndCloseAction;
    }

    public void setSubmitAction(MethodExpression submitAction) {
        _submitAction = submitAction;
    }

    public void setContinueAction(MethodExpression continueAction) {
        _continueAction = continueAction;
    }

    public void setCreateAnotherAction(MethodExpression createAnotherAction) {
        _createAnotherAction = createAnotherAction;
    }

    public void setBackAction(MethodExpression backAction) {
        _backAction = backAction;
    }

    /**
     * previous and next get action setters like the toolbar buttons. Their stored expressions
     * reach the bean the same way, under previousAction and nextAction.
     */
    public void setPreviousAction(MethodExpression previousAction) {
        _previousAction = previousAction;
    }

    public void setNextAction(MethodExpression nextAction) {
        _nextAction = nextAction;
    }

    /**
     * Starts the action listener setters for the same thirteen buttons. A button's action and its
     * action listener are separate attributes with separate fields and keys. A tag may supply
     * either, both or neither, and setProperties writes each one that is non-null.
     */
    public void setCancelActionListener(MethodExpression cancelActionListener) {
        _cancelActionListener = cancelActionListener;
    }

    public void setRevertActionListener(MethodExpression revertActionListener) {
        _revertActionListener = revertActionListener;
    }

    public void setSaveActionListener(MethodExpression saveActionListener) {
        _saveActionListener = saveActionListener;
    }

    public void setSaveAndContinueActionListener(MethodExpression saveAndContinueActionListener) {
        _saveAndContinueActionListener = saveAndContinueActionListener;
    }

    public void setSaveAndNextActionListener(MethodExpression saveAndNextActionListener) {
        _saveAndNextActionListener = saveAndNextActionListener;
    }

    public void setSaveAndCreateAnotherActionListener(MethodExpression saveAndCreateAnotherActionListener) {
        _saveAndCreateAnotherActionListener = saveAndCreateAnotherActionListener;
    }

    public void setSaveAndCloseActionListener(MethodExpression saveAndCloseActionListener) {
        _saveAndCloseActionListener = saveAndCloseActionListener;
    }

    public void setSubmitActionListener(MethodExpression submitActionListener) {
        _submitActionListener = submitActionListener;
    }

    public void setContinueActionListener(MethodExpression continueActionListener) {
        _continueActionListener = continueActionListener;
    }

    public void setCreateAnotherActionListener(MethodExpression createAnotherActionListener) {
        _createAnotherActionListener = createAnotherActionListener;
    }

    public void setBackActionListener(MethodExpression backActionListener) {
        _backActionListener = backActionListener;
    }

    public void setPreviousActionListener(MethodExpression previousActionListener) {
        _previousActionListener = previousActionListener;
    }

    public void setNextActionListener(MethodExpression nextActionListener) {
        _nextActionListener = nextActionListener;
    }

    /**
     * Copies the stored expressions onto the bean passed in. The base class writes its own
     * properties first; then each non-null field is written under its key, so an attribute absent
     * from the tag leaves its key untouched. Every field has its own key, so the order of the
     * blocks below does not change the result. Example: with only title and saveAction set, this
     * method adds exactly one value expression under title and one property under saveAction.
     */
    protected void setProperties(FacesBean bean) {
        // Runs first so the attributes handled by the base tag are already on the bean. If the
        // base ever wrote a key that this class also writes, the value written below would replace
        // it, because it is written later.
        super.setProperties(bean);
        // Null here means the attribute was absent from the tag, or was cleared by release and not
        // set again. Skipping it keeps a null expression off the bean, so reading that key gives
        // whatever the bean reports for a property never set.
        if (_contentsFacet != null) {
            bean.setValueExpression(_CONTENTSFACET_KEY, _contentsFacet);
        }
        if (_title != null) {
            bean.setValueExpression(_TITLE_KEY, _title);
        }
        if (_instructionText != null) {
            bean.setValueExpression(_INSTRUCTIONTEXT_KEY, _instructionText);
        }
        if (_panelToolbarRendered != null) {
            bean.setValueExpression(_PANELTOOLBARRENDERED_KEY, _panelToolbarRendered);
        }
        // The visibility flags follow, in the same order as their setters. Each is written as a
        // binding, so the flag comes from its expression each time the key is read, not from a
        // value captured when the tag ran.
        if (_cancelVisible != null) {
            bean.setValueExpression(_CANCELVISIBLE_KEY, _cancelVisible);
        }
        if (_revertVisible != null) {
            bean.setValueExpression(_REVERTVISIBLE_KEY, _revertVisible);
        }
        if (_revertImmediate != null) {
            bean.setValueExpression(_REVERTIMMEDIATE_KEY, _revertImmediate);
        }
        if (_saveVisible != null) {
            bean.setValueExpression(_SAVEVISIBLE_KEY, _saveVisible);
        }
        if (_submitVisible != null) {
            bean.setValueExpression(_SUBMITVISIBLE_KEY, _submitVisible);
        }
        if (_saveAndContinueVisible != null) {
            bean.setValueExpression(_SAVEANDCONTINUEVISIBLE_KEY, _saveAndContinueVisible);
        }
        if (_saveAndNextVisible != null) {
            bean.setValueExpression(_SAVEANDNEXTVISIBLE_KEY, _saveAndNextVisible);
        }
        if (_saveAndCreateAnotherVisible != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERVISIBLE_KEY, _saveAndCreateAnotherVisible);
        }
        if (_continueVisible != null) {
            bean.setValueExpression(_CONTINUEVISIBLE_KEY, _continueVisible);
        }
        if (_createAnotherVisible != null) {
            bean.setValueExpression(_CREATEANOTHERVISIBLE_KEY, _createAnotherVisible);
        }
        if (_saveAndCloseVisible != null) {
            bean.setValueExpression(_SAVEANDCLOSEVISIBLE_KEY, _saveAndCloseVisible);
        }
        if (_backVisible != null) {
            bean.setValueExpression(_BACKVISIBLE_KEY, _backVisible);
        }
        // navigationType and the previous and next disabled flags are written here, apart from the
        // later disabled block. This ordering has no effect because every key is distinct.
        if (_navigationType != null) {
            bean.setValueExpression(_NAVIGATIONTYPE_KEY, _navigationType);
        }
        if (_previousDisabled != null) {
            bean.setValueExpression(_PREVIOUSDISABLED_KEY, _previousDisabled);
        }
        if (_nextDisabled != null) {
            bean.setValueExpression(_NEXTDISABLED_KEY, _nextDisabled);
        }
        // One ShortDesc key per button. A button whose description attribute was absent gets no
        // key from this block.
        if (_cancelShortDesc != null) {
            bean.setValueExpression(_CANCELSHORTDESC_KEY, _cancelShortDesc);
        }
        if (_backShortDesc != null) {
            bean.setValueExpression(_BACKSHORTDESC_KEY, _backShortDesc);
        }
        if (_revertShortDesc != null) {
            bean.setValueExpression(_REVERTSHORTDESC_KEY, _revertShortDesc);
        }
        if (_saveShortDesc != null) {
            bean.setValueExpression(_SAVESHORTDESC_KEY, _saveShortDesc);
        }
        if (_submitShortDesc != null) {
            bean.setValueExpression(_SUBMITSHORTDESC_KEY, _submitShortDesc);
        }
        if (_saveAndCloseShortDesc != null) {
            bean.setValueExpression(_SAVEANDCLOSESHORTDESC_KEY, _saveAndCloseShortDesc);
        }
        if (_saveAndContinueShortDesc != null) {
            bean.setValueExpression(_SAVEANDCONTINUESHORTDESC_KEY, _saveAndContinueShortDesc);
        }
        if (_continueShortDesc != null) {
            bean.setValueExpression(_CONTINUESHORTDESC_KEY, _continueShortDesc);
        }
        if (_saveAndNextShortDesc != null) {
            bean.setValueExpression(_SAVEANDNEXTSHORTDESC_KEY, _saveAndNextShortDesc);
        }
        if (_saveAndCreateAnotherShortDesc != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERSHORTDESC_KEY, _saveAndCreateAnotherShortDesc);
        }
        if (_createAnotherShortDesc != null) {
            bean.setValueExpression(_CREATEANOTHERSHORTDESC_KEY, _createAnotherShortDesc);
        }
        if (_previousShortDesc != null) {
            bean.setValueExpression(_PREVIOUSSHORTDESC_KEY, _previousShortDesc);
        }
        if (_nextShortDesc != null) {
            bean.setValueExpression(_NEXTSHORTDESC_KEY, _nextShortDesc);
        }
        // Popup id expressions are written unevaluated. A value that names no popup is not
        // detected here, because this class never resolves the id.
        if (_cancelPopupId != null) {
            bean.setValueExpression(_CANCELPOPUPID_KEY, _cancelPopupId);
        }
        if (_revertPopupId != null) {
            bean.setValueExpression(_REVERTPOPUPID_KEY, _revertPopupId);
        }
        if (_savePopupId != null) {
            bean.setValueExpression(_SAVEPOPUPID_KEY, _savePopupId);
        }
        if (_saveAndContinuePopupId != null) {
            bean.setValueExpression(_SAVEANDCONTINUEPOPUPID_KEY, _saveAndContinuePopupId);
        }
        if (_saveAndClosePopupId != null) {
            bean.setValueExpression(_SAVEANDCLOSEPOPUPID_KEY, _saveAndClosePopupId);
        }
        if (_saveAndNextPopupId != null) {
            bean.setValueExpression(_SAVEANDNEXTPOPUPID_KEY, _saveAndNextPopupId);
        }
        if (_saveAndCreateAnotherPopupId != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERPOPUPID_KEY, _saveAndCreateAnotherPopupId);
        }
        if (_submitPopupId != null) {
            bean.setValueExpression(_SUBMITPOPUPID_KEY, _submitPopupId);
        }
        if (_continuePopupId != null) {
            bean.setValueExpression(_CONTINUEPOPUPID_KEY, _continuePopupId);
        }
        if (_createAnotherPopupId != null) {
            bean.setValueExpression(_CREATEANOTHERPOPUPID_KEY, _createAnotherPopupId);
        }
        if (_backPopupId != null) {
            bean.setValueExpression(_BACKPOPUPID_KEY, _backPopupId);
        }
        if (_submitText != null) {
            bean.setValueExpression(_SUBMITTEXT_KEY, _submitText);
        }
        // The per-button rendered flags, written independently of the visibility and disabled
        // flags. Setting one button's rendered flag writes only that button's key.
        if (_saveRendered != null) {
            bean.setValueExpression(_SAVERENDERED_KEY, _saveRendered);
        }
        if (_submitRendered != null) {
            bean.setValueExpression(_SUBMITRENDERED_KEY, _submitRendered);
        }
        if (_cancelRendered != null) {
            bean.setValueExpression(_CANCELRENDERED_KEY, _cancelRendered);
        }
        if (_backRendered != null) {
            bean.setValueExpression(_BACKRENDERED_KEY, _backRendered);
        }
        if (_continueRendered != null) {
            bean.setValueExpression(_CONTINUERENDERED_KEY, _continueRendered);
        }
        if (_saveAndCreateAnotherRendered != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERRENDERED_KEY, _saveAndCreateAnotherRendered);
        }
        if (_revertRendered != null) {
            bean.setValueExpression(_REVERTRENDERED_KEY, _revertRendered);
        }
        if (_saveAndNextRendered != null) {
            bean.setValueExpression(_SAVEANDNEXTRENDERED_KEY, _saveAndNextRendered);
        }
        if (_saveAndContinueRendered != null) {
            bean.setValueExpression(_SAVEANDCONTINUERENDERED_KEY, _saveAndContinueRendered);
        }
        if (_saveAndCloseRendered != null) {
            bean.setValueExpression(_SAVEANDCLOSERENDERED_KEY, _saveAndCloseRendered);
        }
        if (_createAnotherRendered != null) {
            bean.setValueExpression(_CREATEANOTHERRENDERED_KEY, _createAnotherRendered);
        }
        if (_previousRendered != null) {
            bean.setValueExpression(_PREVIOUSRENDERED_KEY, _previousRendered);
        }
        if (_nextRendered != null) {
            bean.setValueExpression(_NEXTRENDERED_KEY, _nextRendered);
        }
        if (_scrollable != null) {
            bean.setValueExpression(_SCROLLABLE_KEY, _scrollable);
        }
        // The disabled flags for the toolbar buttons from cancel through back. Previous and next
        // were handled in the earlier block, so the two blocks together never write the same key
        // twice.
        if (_cancelDisabled != null) {
            bean.setValueExpression(_CANCELDISABLED_KEY, _cancelDisabled);
        }
        if (_revertDisabled != null) {
            bean.setValueExpression(_REVERTDISABLED_KEY, _revertDisabled);
        }
        if (_saveDisabled != null) {
            bean.setValueExpression(_SAVEDISABLED_KEY, _saveDisabled);
        }
        if (_submitDisabled != null) {
            bean.setValueExpression(_SUBMITDISABLED_KEY, _submitDisabled);
        }
        if (_saveAndContinueDisabled != null) {
            bean.setValueExpression(_SAVEANDCONTINUEDISABLED_KEY, _saveAndContinueDisabled);
        }
        if (_saveAndNextDisabled != null) {
            bean.setValueExpression(_SAVEANDNEXTDISABLED_KEY, _saveAndNextDisabled);
        }
        if (_saveAndCreateAnotherDisabled != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERDISABLED_KEY, _saveAndCreateAnotherDisabled);
        }
        if (_continueDisabled != null) {
            bean.setValueExpression(_CONTINUEDISABLED_KEY, _continueDisabled);
        }
        if (_createAnotherDisabled != null) {
            bean.setValueExpression(_CREATEANOTHERDISABLED_KEY, _createAnotherDisabled);
        }
        if (_saveAndCloseDisabled != null) {
            bean.setValueExpression(_SAVEANDCLOSEDISABLED_KEY, _saveAndCloseDisabled);
        }
        if (_backDisabled != null) {
            bean.setValueExpression(_BACKDISABLED_KEY, _backDisabled);
        }
        // Only the six partialSubmit fields that have setters are transferred here. No other
        // button receives a partialSubmit key from this method.
        if (_previousPartialSubmit != null) {
            bean.setValueExpression(_PREVIOUSPARTIALSUBMIT_KEY, _previousPartialSubmit);
        }
        if (_nextPartialSubmit != null) {
            bean.setValueExpression(_NEXTPARTIALSUBMIT_KEY, _nextPartialSubmit);
        }
        if (_cancelPartialSubmit != null) {
            bean.setValueExpression(_CANCELPARTIALSUBMIT_KEY, _cancelPartialSubmit);
        }
        if (_backPartialSubmit != null) {
            bean.setValueExpression(_BACKPARTIALSUBMIT_KEY, _backPartialSubmit);
        }
        if (_savePartialSubmit != null) {
            bean.setValueExpression(_SAVEPARTIALSUBMIT_KEY, _savePartialSubmit);
        }
        if (_saveAndClosePartialSubmit != null) {
            bean.setValueExpression(_SAVEANDCLOSEPARTIALSUBMIT_KEY, _saveAndClosePartialSubmit);
        }
        // Style and text attributes are passed through as bindings, without this class inspecting
        // their values.
        if (_saveOptionsStyle != null) {
            bean.setValueExpression(_SAVEOPTIONSSTYLE_KEY, _saveOptionsStyle);
        }
        if (_saveAndCreateAnotherText != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERTEXT_KEY, _saveAndCreateAnotherText);
        }
        if (_createAnotherText != null) {
            bean.setValueExpression(_CREATEANOTHERTEXT_KEY, _createAnotherText);
        }
        if (_submitStyle != null) {
            bean.setValueExpression(_SUBMITSTYLE_KEY, _submitStyle);
        }
        // Each partialTriggers expression, including the panel's own, goes to its own key. Its
        // value is not parsed or split by this class.
        if (_revertPartialTriggers != null) {
            bean.setValueExpression(_REVERTPARTIALTRIGGERS_KEY, _revertPartialTriggers);
        }
        if (_previousPartialTriggers != null) {
            bean.setValueExpression(_PREVIOUSPARTIALTRIGGERS_KEY, _previousPartialTriggers);
        }
        if (_nextPartialTriggers != null) {
            bean.setValueExpression(_NEXTPARTIALTRIGGERS_KEY, _nextPartialTriggers);
        }
        if (_savePartialTriggers != null) {
            bean.setValueExpression(_SAVEPARTIALTRIGGERS_KEY, _savePartialTriggers);
        }
        if (_saveAndClosePartialTriggers != null) {
            bean.setValueExpression(_SAVEANDCLOSEPARTIALTRIGGERS_KEY, _saveAndClosePartialTriggers);
        }
        if (_saveAndCreateAnotherPartialTriggers != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERPARTIALTRIGGERS_KEY, _saveAndCreateAnotherPartialTriggers);
        }
        if (_saveAndContinuePartialTriggers != null) {
            bean.setValueExpression(_SAVEANDCONTINUEPARTIALTRIGGERS_KEY, _saveAndContinuePartialTriggers);
        }
        if (_saveAndNextPartialTriggers != null) {
            bean.setValueExpression(_SAVEANDNEXTPARTIALTRIGGERS_KEY, _saveAndNextPartialTriggers);
        }
        if (_submitPartialTriggers != null) {
            bean.setValueExpression(_SUBMITPARTIALTRIGGERS_KEY, _submitPartialTriggers);
        }
        if (_continuePartialTriggers != null) {
            bean.setValueExpression(_CONTINUEPARTIALTRIGGERS_KEY, _continuePartialTriggers);
        }
        if (_createAnotherPartialTriggers != null) {
            bean.setValueExpression(_CREATEANOTHERPARTIALTRIGGERS_KEY, _createAnotherPartialTriggers);
        }
        if (_cancelPartialTriggers != null) {
            bean.setValueExpression(_CANCELPARTIALTRIGGERS_KEY, _cancelPartialTriggers);
        }
        if (_backPartialTriggers != null) {
            bean.setValueExpression(_BACKPARTIALTRIGGERS_KEY, _backPartialTriggers);
        }
        if (_panelPartialTriggers != null) {
            bean.setValueExpression(_PANELPARTIALTRIGGERS_KEY, _panelPartialTriggers);
        }
        if (_helpTopicId != null) {
            bean.setValueExpression(_HELPTOPICID_KEY, _helpTopicId);
        }
        if (_supplementalInfoRendered != null) {
            bean.setValueExpression(_SUPPLEMENTALINFORENDERED_KEY, _supplementalInfoRendered);
        }
        // The access key expressions are written under keys spelled exactly like their setters,
        // including the createAnotherText, submitText and submitTextToolBar forms.
        if (_revertButtonAccessKey != null) {
            bean.setValueExpression(_REVERTBUTTONACCESSKEY_KEY, _revertButtonAccessKey);
        }
        if (_backButtonAccessKey != null) {
            bean.setValueExpression(_BACKBUTTONACCESSKEY_KEY, _backButtonAccessKey);
        }
        if (_nextButtonAccessKey != null) {
            bean.setValueExpression(_NEXTBUTTONACCESSKEY_KEY, _nextButtonAccessKey);
        }
        if (_saveButtonAccessKey != null) {
            bean.setValueExpression(_SAVEBUTTONACCESSKEY_KEY, _saveButtonAccessKey);
        }
        if (_continueButtonAccessKey != null) {
            bean.setValueExpression(_CONTINUEBUTTONACCESSKEY_KEY, _continueButtonAccessKey);
        }
        if (_createAnotherTextButtonAccessKey != null) {
            bean.setValueExpression(_CREATEANOTHERTEXTBUTTONACCESSKEY_KEY, _createAnotherTextButtonAccessKey);
        }
        if (_saveAndCreateAnotherButtonAccessKey != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERBUTTONACCESSKEY_KEY, _saveAndCreateAnotherButtonAccessKey);
        }
        if (_saveAndContinueButtonAccessKey != null) {
            bean.setValueExpression(_SAVEANDCONTINUEBUTTONACCESSKEY_KEY, _saveAndContinueButtonAccessKey);
        }
        if (_saveAndNextButtonAccessKey != null) {
            bean.setValueExpression(_SAVEANDNEXTBUTTONACCESSKEY_KEY, _saveAndNextButtonAccessKey);
        }
        if (_saveAndCloseButtonAccessKey != null) {
            bean.setValueExpression(_SAVEANDCLOSEBUTTONACCESSKEY_KEY, _saveAndCloseButtonAccessKey);
        }
        if (_submitTextButtonAccessKey != null) {
            bean.setValueExpression(_SUBMITTEXTBUTTONACCESSKEY_KEY, _submitTextButtonAccessKey);
        }
        if (_submitTextToolBarButtonAccessKey != null) {
            bean.setValueExpression(_SUBMITTEXTTOOLBARBUTTONACCESSKEY_KEY, _submitTextToolBarButtonAccessKey);
        }
        if (_cancelButtonAccessKey != null) {
            bean.setValueExpression(_CANCELBUTTONACCESSKEY_KEY, _cancelButtonAccessKey);
        }
        if (_doneButtonAccessKey != null) {
            bean.setValueExpression(_DONEBUTTONACCESSKEY_KEY, _doneButtonAccessKey);
        }
        // The four accelerator keys for the combined save buttons; no accelerator key is written
        // for any other button.
        if (_saveAndCloseMenuItemAccelerator != null) {
            bean.setValueExpression(_SAVEANDCLOSEMENUITEMACCELERATOR_KEY, _saveAndCloseMenuItemAccelerator);
        }
        if (_saveAndCreateAnotherMenuItemAccelerator != null) {
            bean.setValueExpression(_SAVEANDCREATEANOTHERMENUITEMACCELERATOR_KEY,
                                    _saveAndCreateAnotherMenuItemAccelerator);
        }
        if (_saveAndContinueMenuItemAccelerator != null) {
            bean.setValueExpression(_SAVEANDCONTINUEMENUITEMACCELERATOR_KEY,
                                    _saveAndContinueMenuItemAccelerator);
        }
        if (_saveAndNextMenuItemAccelerator != null) {
            bean.setValueExpression(_SAVEANDNEXTMENUITEMACCELERATOR_KEY,
                                    _saveAndNextMenuItemAccelerator);
        }
        // Method expressions are stored with setProperty, not setValueExpression: the bean holds
        // the MethodExpression object itself as the property value, and code reading the key gets
        // that object to invoke. setValueExpression takes a ValueExpression, so these fields could
        // not be passed to it.
        if (_cancelAction != null) {
            bean.setProperty(_CANCELACTION_KEY, _cancelAction);
        }
        if (_revertAction != null) {
            bean.setProperty(_REVERTACTION_KEY, _revertAction);
        }
        if (_saveAction != null) {
            bean.setProperty(_SAVEACTION_KEY, _saveAction);
        }
        if (_saveAndContinueAction != null) {
            bean.setProperty(_SAVEANDCONTINUEACTION_KEY, _saveAndContinueAction);
        }
        if (_saveAndNextAction != null) {
            bean.setProperty(_SAVEANDNEXTACTION_KEY, _saveAndNextAction);
        }
        if (_saveAndCreateAnotherAction != null) {
            bean.setProperty(_SAVEANDCREATEANOTHERACTION_KEY, _saveAndCreateAnotherAction);
        }
        if (_saveAndCloseAction != null) {
            bean.setProperty(_SAVEANDCLOSEACTION_KEY, _saveAndCloseAction);
        }
        if (_submitAction != null) {
            bean.setProperty(_SUBMITACTION_KEY, _submitAction);
        }
        if (_continueAction != null) {
            bean.setProperty(_CONTINUEACTION_KEY, _continueAction);
        }
        if (_createAnotherAction != null) {
            bean.setProperty(_CREATEANOTHERACTION_KEY, _createAnotherAction);
        }
        if (_backAction != null) {
            bean.setProperty(_BACKACTION_KEY, _backAction);
        }
        if (_previousAction != null) {
            bean.setProperty(_PREVIOUSACTION_KEY, _previousAction);
        }
        if (_nextAction != null) {
            bean.setProperty(_NEXTACTION_KEY, _nextAction);
        }
        // The listener expressions are stored as plain property values in the same way as the
        // actions. A button with both an action and a listener ends up with two separate keys on
        // the bean.
        if (_cancelActionListener != null) {
            bean.setProperty(_CANCELACTIONLISTENER_KEY, _cancelActionListener);
        }
        if (_revertActionListener != null) {
            bean.setProperty(_REVERTACTIONLISTENER_KEY, _revertActionListener);
        }
        if (_saveActionListener != null) {
            bean.setProperty(_SAVEACTIONLISTENER_KEY, _saveActionListener);
        }
        if (_saveAndContinueActionListener != null) {
            bean.setProperty(_SAVEANDCONTINUEACTIONLISTENER_KEY, _saveAndContinueActionListener);
        }
        if (_saveAndNextActionListener != null) {
            bean.setProperty(_SAVEANDNEXTACTIONLISTENER_KEY, _saveAndNextActionListener);
        }
        if (_saveAndCreateAnotherActionListener != null) {
            bean.setProperty(_SAVEANDCREATEANOTHERACTIONLISTENER_KEY, _saveAndCreateAnotherActionListener);
        }
        if (_saveAndCloseActionListener != null) {
            bean.setProperty(_SAVEANDCLOSEACTIONLISTENER_KEY, _saveAndCloseActionListener);
        }
        if (_submitActionListener != null) {
            bean.setProperty(_SUBMITACTIONLISTENER_KEY, _submitActionListener);
        }
        if (_continueActionListener != null) {
            bean.setProperty(_CONTINUEACTIONLISTENER_KEY, _continueActionListener);
        }
        if (_createAnotherActionListener != null) {
            bean.setProperty(_CREATEANOTHERACTIONLISTENER_KEY, _createAnotherActionListener);
        }
        if (_backActionListener != null) {
            bean.setProperty(_BACKACTIONLISTENER_KEY, _backActionListener);
        }
        if (_previousActionListener != null) {
            bean.setProperty(_PREVIOUSACTIONLISTENER_KEY, _previousActionListener);
        }
        if (_nextActionListener != null) {
            bean.setProperty(_NEXTACTIONLISTENER_KEY, _nextActionListener);
        }
    }

    /**
     * Sets every attribute field back to null after the base class releases its own state,
     * dropping this handler's references to the expressions. If a handler is used again after
     * release, each field starts null. An attribute the next tag omits is then skipped by
     * setProperties instead of carrying an earlier tag's expression onto the new component.
     */
    public void release() {
        // The base class clears its own state first. The fields below belong to this class and are
        // not reached by the base class's release.
        super.release();
        // Fields are cleared in the same order they are declared and transferred in setProperties.
        // The order has no effect on behaviour, but matching it makes it easier to see that a
        // newly added field is also cleared here.
        _contentsFacet = null;
        _title = null;
        _instructionText = null;
        _panelToolbarRendered = null;
        _cancelVisible = null;
        _revertVisible = null;
        _revertImmediate = null;
        _saveVisible = null;
        _submitVisible = null;
        _saveAndContinueVisible = null;
        _saveAndNextVisible = null;
        _saveAndCreateAnotherVisible = null;
        _continueVisible = null;
        _createAnotherVisible = null;
        _saveAndCloseVisible = null;
        _backVisible = null;
        _navigationType = null;
        _previousDisabled = null;
        _nextDisabled = null;
        _cancelShortDesc = null;
        _backShortDesc = null;
        _revertShortDesc = null;
        _saveShortDesc = null;
        _submitShortDesc = null;
        _saveAndCloseShortDesc = null;
        _saveAndContinueShortDesc = null;
        _continueShortDesc = null;
        _saveAndNextShortDesc = null;
        _saveAndCreateAnotherShortDesc = null;
        _createAnotherShortDesc = null;
        _previousShortDesc = null;
        _nextShortDesc = null;
        _cancelPopupId = null;
        _revertPopupId = null;
        _savePopupId = null;
        _saveAndContinuePopupId = null;
        _saveAndClosePopupId = null;
        _saveAndNextPopupId = null;
        _saveAndCreateAnotherPopupId = null;
        _submitPopupId = null;
        _continuePopupId = null;
        _createAnotherPopupId = null;
        _backPopupId = null;
        _submitText = null;
        _saveRendered = null;
        _submitRendered = null;
        _cancelRendered = null;
        _backRendered = null;
        _continueRendered = null;
        _saveAndCreateAnotherRendered = null;
        _revertRendered = null;
        _saveAndNextRendered = null;
        _saveAndContinueRendered = null;
        _saveAndCloseRendered = null;
        _createAnotherRendered = null;
        _previousRendered = null;
        _nextRendered = null;
        _scrollable = null;
        _cancelDisabled = null;
        _revertDisabled = null;
        _saveDisabled = null;
        _submitDisabled = null;
        _saveAndContinueDisabled = null;
        _saveAndNextDisabled = null;
        _saveAndCreateAnotherDisabled = null;
        _continueDisabled = null;
        _createAnotherDisabled = null;
        _saveAndCloseDisabled = null;
        _backDisabled = null;
        _previousPartialSubmit = null;
        _nextPartialSubmit = null;
        _cancelPartialSubmit = null;
        _backPartialSubmit = null;
        _savePartialSubmit = null;
        _saveAndClosePartialSubmit = null;
        _saveOptionsStyle = null;
        _saveAndCreateAnotherText = null;
        _createAnotherText = null;
        _submitStyle = null;
        _revertPartialTriggers = null;
        _previousPartialTriggers = null;
        _nextPartialTriggers = null;
        _savePartialTriggers = null;
        _saveAndClosePartialTriggers = null;
        _saveAndCreateAnotherPartialTriggers = null;
        _saveAndContinuePartialTriggers = null;
        _saveAndNextPartialTriggers = null;
        _submitPartialTriggers = null;
        _continuePartialTriggers = null;
        _createAnotherPartialTriggers = null;
        _cancelPartialTriggers = null;
        _backPartialTriggers = null;
        _panelPartialTriggers = null;
        _helpTopicId = null;
        _supplementalInfoRendered = null;
        _revertButtonAccessKey = null;
        _backButtonAccessKey = null;
        _nextButtonAccessKey = null;
        _saveButtonAccessKey = null;
        _continueButtonAccessKey = null;
        _createAnotherTextButtonAccessKey = null;
        _saveAndCreateAnotherButtonAccessKey = null;
        _saveAndContinueButtonAccessKey = null;
        _saveAndNextButtonAccessKey = null;
        _saveAndCloseButtonAccessKey = null;
        _submitTextButtonAccessKey = null;
        _submitTextToolBarButtonAccessKey = null;
        _cancelButtonAccessKey = null;
        _doneButtonAccessKey = null;
        _saveAndCloseMenuItemAccelerator = null;
        _saveAndCreateAnotherMenuItemAccelerator = null;
        _saveAndContinueMenuItemAccelerator = null;
        _saveAndNextMenuItemAccelerator = null;
        // The method expression fields are cleared too, so no action or listener bound by the last
        // tag stays referenced by the handler.
        _cancelAction = null;
        _revertAction = null;
        _saveAction = null;
        _saveAndContinueAction = null;
        _saveAndNextAction = null;
        _saveAndCreateAnotherAction = null;
        _saveAndCloseAction = null;
        _submitAction = null;
        _continueAction = null;
        _createAnotherAction = null;
        _backAction = null;
        _previousAction = null;
        _nextAction = null;
        _cancelActionListener = null;
        _revertActionListener = null;
        _saveActionListener = null;
        _saveAndContinueActionListener = null;
        _saveAndNextActionListener = null;
        _saveAndCreateAnotherActionListener = null;
        _saveAndCloseActionListener = null;
        _submitActionListener = null;
        _continueActionListener = null;
        _createAnotherActionListener = null;
        _backActionListener = null;
        _previousActionListener = null;
        _nextActionListener = null;
    }

    /**
     * One field per value attribute. Each is null until its setter runs and again after release. A
     * null field is the only signal setProperties uses to tell that an attribute was not supplied.
     */
    private ValueExpression _contentsFacet;
    private ValueExpression _title;
    private ValueExpression _instructionText;
    private ValueExpression _panelToolbarRendered;
    private ValueExpression _cancelVisible;
    private ValueExpression _revertVisible;
    private ValueExpression _revertImmediate;
    private ValueExpression _saveVisible;
    private ValueExpression _submitVisible;
    private ValueExpression _saveAndContinueVisible;
    private ValueExpression _saveAndNextVisible;
    private ValueExpression _saveAndCreateAnotherVisible;
    private ValueExpression _continueVisible;
    private ValueExpression _createAnotherVisible;
    private ValueExpression _saveAndCloseVisible;
    private ValueExpression _backVisible;
    private ValueExpression _navigationType;
    private ValueExpression _previousDisabled;
    private ValueExpression _nextDisabled;
    private ValueExpression _cancelShortDesc;
    private ValueExpression _backShortDesc;
    private ValueExpression _revertShortDesc;
    private ValueExpression _saveShortDesc;
    private ValueExpression _submitShortDesc;
    private ValueExpression _saveAndCloseShortDesc;
    private ValueExpression _saveAndContinueShortDesc;
    private ValueExpression _continueShortDesc;
    private ValueExpression _saveAndNextShortDesc;
    private ValueExpression _saveAndCreateAnotherShortDesc;
    private ValueExpression _createAnotherShortDesc;
    private ValueExpression _previousShortDesc;
    private ValueExpression _nextShortDesc;
    private ValueExpression _cancelPopupId;
    private ValueExpression _revertPopupId;
    private ValueExpression _savePopupId;
    private ValueExpression _saveAndContinuePopupId;
    private ValueExpression _saveAndClosePopupId;
    private ValueExpression _saveAndNextPopupId;
    private ValueExpression _saveAndCreateAnotherPopupId;
    private ValueExpression _submitPopupId;
    private ValueExpression _continuePopupId;
    private ValueExpression _createAnotherPopupId;
    private ValueExpression _backPopupId;
    private ValueExpression _submitText;
    private ValueExpression _saveRendered;
    private ValueExpression _submitRendered;
    private ValueExpression _cancelRendered;
    private ValueExpression _backRendered;
    private ValueExpression _continueRendered;
    private ValueExpression _saveAndCreateAnotherRendered;
    private ValueExpression _revertRendered;
    private ValueExpression _saveAndNextRendered;
    private ValueExpression _saveAndContinueRendered;
    private ValueExpression _saveAndCloseRendered;
    private ValueExpression _createAnotherRendered;
    private ValueExpression _previousRendered;
    private ValueExpression _nextRendered;
    private ValueExpression _scrollable;
    private ValueExpression _cancelDisabled;
    private ValueExpression _revertDisabled;
    private ValueExpression _saveDisabled;
    private ValueExpression _submitDisabled;
    private ValueExpression _saveAndContinueDisabled;
    private ValueExpression _saveAndNextDisabled;
    private ValueExpression _saveAndCreateAnotherDisabled;
    private ValueExpression _continueDisabled;
    private ValueExpression _createAnotherDisabled;
    private ValueExpression _saveAndCloseDisabled;
    private ValueExpression _backDisabled;
    private ValueExpression _previousPartialSubmit;
    private ValueExpression _nextPartialSubmit;
    private ValueExpression _cancelPartialSubmit;
    private ValueExpression _backPartialSubmit;
    private ValueExpression _savePartialSubmit;
    private ValueExpression _saveAndClosePartialSubmit;
    private ValueExpression _saveOptionsStyle;
    private ValueExpression _saveAndCreateAnotherText;
    private ValueExpression _createAnotherText;
    private ValueExpression _submitStyle;
    private ValueExpression _revertPartialTriggers;
    private ValueExpression _previousPartialTriggers;
    private ValueExpression _nextPartialTriggers;
    private ValueExpression _savePartialTriggers;
    private ValueExpression _saveAndClosePartialTriggers;
    private ValueExpression _saveAndCreateAnotherPartialTriggers;
    private ValueExpression _saveAndContinuePartialTriggers;
    private ValueExpression _saveAndNextPartialTriggers;
    private ValueExpression _submitPartialTriggers;
    private ValueExpression _continuePartialTriggers;
    private ValueExpression _createAnotherPartialTriggers;
    private ValueExpression _cancelPartialTriggers;
    private ValueExpression _backPartialTriggers;
    private ValueExpression _panelPartialTriggers;
    private ValueExpression _helpTopicId;
    private ValueExpression _supplementalInfoRendered;
    private ValueExpression _revertButtonAccessKey;
    private ValueExpression _backButtonAccessKey;
    private ValueExpression _nextButtonAccessKey;
    private ValueExpression _saveButtonAccessKey;
    private ValueExpression _continueButtonAccessKey;
    private ValueExpression _createAnotherTextButtonAccessKey;
    private ValueExpression _saveAndCreateAnotherButtonAccessKey;
    private ValueExpression _saveAndContinueButtonAccessKey;
    private ValueExpression _saveAndNextButtonAccessKey;
    private ValueExpression _saveAndCloseButtonAccessKey;
    private ValueExpression _submitTextButtonAccessKey;
    private ValueExpression _submitTextToolBarButtonAccessKey;
    private ValueExpression _cancelButtonAccessKey;
    private ValueExpression _doneButtonAccessKey;
    private ValueExpression _saveAndCloseMenuItemAccelerator;
    private ValueExpression _saveAndCreateAnotherMenuItemAccelerator;
    private ValueExpression _saveAndContinueMenuItemAccelerator;
    private ValueExpression _saveAndNextMenuItemAccelerator;
    /**
     * Fields for the action and action listener method expressions, one of each per button. They
     * follow the same null-means-absent rule as the value fields.
     */
    private MethodExpression _cancelAction;
    private MethodExpression _revertAction;
    private MethodExpression _saveAction;
    private MethodExpression _saveAndContinueAction;
    private MethodExpression _saveAndNextAction;
    private MethodExpression _saveAndCreateAnotherAction;
    private MethodExpression _saveAndCloseAction;
    private MethodExpression _submitAction;
    private MethodExpression _continueAction;
    private MethodExpression _createAnotherAction;
    private MethodExpression _backAction;
    private MethodExpression _previousAction;
    private MethodExpression _nextAction;
    private MethodExpression _cancelActionListener;
    private MethodExpression _revertActionListener;
    private MethodExpression _saveActionListener;
    private MethodExpression _saveAndContinueActionListener;
    private MethodExpression _saveAndNextActionListener;
    private MethodExpression _saveAndCreateAnotherActionListener;
    private MethodExpression _saveAndCloseActionListener;
    private MethodExpression _submitActionListener;
    private MethodExpression _continueActionListener;
    private MethodExpression _createAnotherActionListener;
    private MethodExpression _backActionListener;
    private MethodExpression _previousActionListener;
    private MethodExpression _nextActionListener;
    /**
     * Keys are static and final, created once when the class loads and shared by every handler.
     * Each key's name is the string under which the bean files the value, spelled the same as the
     * attribute; the field _title, for example, goes out under the key named title. A typo in one
     * of these strings stores the value under a name nothing else uses, and this class raises no
     * error.
     */
    private static final PropertyKey _CONTENTSFACET_KEY = PropertyKey.createPropertyKey("contentsFacet");
    private static final PropertyKey _TITLE_KEY = PropertyKey.createPropertyKey("title");
    private static final PropertyKey _INSTRUCTIONTEXT_KEY =
        PropertyKey.createPropertyKey("instructionText");
    private static final PropertyKey _PANELTOOLBARRENDERED_KEY =
        PropertyKey.createPropertyKey("panelToolbarRendered");
    private static final PropertyKey _CANCELVISIBLE_KEY =
        PropertyKey.createPropertyKey("cancelVisible");
    private static final PropertyKey _REVERTVISIBLE_KEY =
        PropertyKey.createPropertyKey("revertVisible");
    private static final PropertyKey _REVERTIMMEDIATE_KEY =
        PropertyKey.createPropertyKey("revertImmediate");
    private static final PropertyKey _SAVEVISIBLE_KEY =
        PropertyKey.createPropertyKey("saveVisible");
    private static final PropertyKey _SUBMITVISIBLE_KEY =
        PropertyKey.createPropertyKey("submitVisible");
    private static final PropertyKey _SAVEANDCONTINUEVISIBLE_KEY =
        PropertyKey.createPropertyKey("saveAndContinueVisible");
    private static final PropertyKey _SAVEANDNEXTVISIBLE_KEY =
        PropertyKey.createPropertyKey("saveAndNextVisible");
    private static final PropertyKey _SAVEANDCREATEANOTHERVISIBLE_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherVisible");
    private static final PropertyKey _CONTINUEVISIBLE_KEY =
        PropertyKey.createPropertyKey("continueVisible");
    private static final PropertyKey _CREATEANOTHERVISIBLE_KEY =
        PropertyKey.createPropertyKey("createAnotherVisible");
    private static final PropertyKey _SAVEANDCLOSEVISIBLE_KEY =
        PropertyKey.createPropertyKey("saveAndCloseVisible");
    private static final PropertyKey _BACKVISIBLE_KEY =
        PropertyKey.createPropertyKey("backVisible");
    private static final PropertyKey _NAVIGATIONTYPE_KEY =
        PropertyKey.createPropertyKey("navigationType");
    /**
     * Keys for the previous and next disabled flags, declared in the same position as their fields
     * and setters.
     */
    private static final PropertyKey _PREVIOUSDISABLED_KEY =
        PropertyKey.createPropertyKey("previousDisabled");
    private static final PropertyKey _NEXTDISABLED_KEY =
        PropertyKey.createPropertyKey("nextDisabled");
    private static final PropertyKey _CANCELSHORTDESC_KEY =
        PropertyKey.createPropertyKey("cancelShortDesc");
    private static final PropertyKey _BACKSHORTDESC_KEY =
        PropertyKey.createPropertyKey("backShortDesc");
    private static final PropertyKey _REVERTSHORTDESC_KEY =
        PropertyKey.createPropertyKey("revertShortDesc");
    private static final PropertyKey _SAVESHORTDESC_KEY =
        PropertyKey.createPropertyKey("saveShortDesc");
    private static final PropertyKey _SUBMITSHORTDESC_KEY =
        PropertyKey.createPropertyKey("submitShortDesc");
    private static final PropertyKey _SAVEANDCLOSESHORTDESC_KEY =
        PropertyKey.createPropertyKey("saveAndCloseShortDesc");
    private static final PropertyKey _SAVEANDCONTINUESHORTDESC_KEY =
        PropertyKey.createPropertyKey("saveAndContinueShortDesc");
    private static final PropertyKey _CONTINUESHORTDESC_KEY =
        PropertyKey.createPropertyKey("continueShortDesc");
    private static final PropertyKey _SAVEANDNEXTSHORTDESC_KEY =
        PropertyKey.createPropertyKey("saveAndNextShortDesc");
    private static final PropertyKey _SAVEANDCREATEANOTHERSHORTDESC_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherShortDesc");
    private static final PropertyKey _CREATEANOTHERSHORTDESC_KEY =
        PropertyKey.createPropertyKey("createAnotherShortDesc");
    private static final PropertyKey _PREVIOUSSHORTDESC_KEY =
        PropertyKey.createPropertyKey("previousShortDesc");
    private static final PropertyKey _NEXTSHORTDESC_KEY =
        PropertyKey.createPropertyKey("nextShortDesc");
    private static final PropertyKey _CANCELPOPUPID_KEY =
        PropertyKey.createPropertyKey("cancelPopupId");
    private static final PropertyKey _REVERTPOPUPID_KEY =
        PropertyKey.createPropertyKey("revertPopupId");
    private static final PropertyKey _SAVEPOPUPID_KEY =
        PropertyKey.createPropertyKey("savePopupId");
    private static final PropertyKey _SAVEANDCONTINUEPOPUPID_KEY =
        PropertyKey.createPropertyKey("saveAndContinuePopupId");
    private static final PropertyKey _SAVEANDCLOSEPOPUPID_KEY =
        PropertyKey.createPropertyKey("saveAndClosePopupId");
    private static final PropertyKey _SAVEANDNEXTPOPUPID_KEY =
        PropertyKey.createPropertyKey("saveAndNextPopupId");
    private static final PropertyKey _SAVEANDCREATEANOTHERPOPUPID_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherPopupId");
    private static final PropertyKey _SUBMITPOPUPID_KEY =
        PropertyKey.createPropertyKey("submitPopupId");
    private static final PropertyKey _CONTINUEPOPUPID_KEY =
        PropertyKey.createPropertyKey("continuePopupId");
    private static final PropertyKey _CREATEANOTHERPOPUPID_KEY =
        PropertyKey.createPropertyKey("createAnotherPopupId");
    private static final PropertyKey _BACKPOPUPID_KEY =
        PropertyKey.createPropertyKey("backPopupId");
    private static final PropertyKey _SUBMITTEXT_KEY =
        PropertyKey.createPropertyKey("submitText");
    private static final PropertyKey _SAVERENDERED_KEY =
        PropertyKey.createPropertyKey("saveRendered");
    private static final PropertyKey _SUBMITRENDERED_KEY =
        PropertyKey.createPropertyKey("submitRendered");
    private static final PropertyKey _CANCELRENDERED_KEY =
        PropertyKey.createPropertyKey("cancelRendered");
    private static final PropertyKey _BACKRENDERED_KEY =
        PropertyKey.createPropertyKey("backRendered");
    private static final PropertyKey _CONTINUERENDERED_KEY =
        PropertyKey.createPropertyKey("continueRendered");
    private static final PropertyKey _SAVEANDCREATEANOTHERRENDERED_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherRendered");
    private static final PropertyKey _REVERTRENDERED_KEY =
        PropertyKey.createPropertyKey("revertRendered");
    private static final PropertyKey _SAVEANDNEXTRENDERED_KEY =
        PropertyKey.createPropertyKey("saveAndNextRendered");
    private static final PropertyKey _SAVEANDCONTINUERENDERED_KEY =
        PropertyKey.createPropertyKey("saveAndContinueRendered");
    private static final PropertyKey _SAVEANDCLOSERENDERED_KEY =
        PropertyKey.createPropertyKey("saveAndCloseRendered");
    private static final PropertyKey _CREATEANOTHERRENDERED_KEY =
        PropertyKey.createPropertyKey("createAnotherRendered");
    private static final PropertyKey _PREVIOUSRENDERED_KEY =
        PropertyKey.createPropertyKey("previousRendered");
    private static final PropertyKey _NEXTRENDERED_KEY =
        PropertyKey.createPropertyKey("nextRendered");
    private static final PropertyKey _SCROLLABLE_KEY =
        PropertyKey.createPropertyKey("scrollable");
    private static final PropertyKey _CANCELDISABLED_KEY =
        PropertyKey.createPropertyKey("cancelDisabled");
    private static final PropertyKey _REVERTDISABLED_KEY =
        PropertyKey.createPropertyKey("revertDisabled");
    private static final PropertyKey _SAVEDISABLED_KEY =
        PropertyKey.createPropertyKey("saveDisabled");
    private static final PropertyKey _SUBMITDISABLED_KEY =
        PropertyKey.createPropertyKey("submitDisabled");
    private static final PropertyKey _SAVEANDCONTINUEDISABLED_KEY =
        PropertyKey.createPropertyKey("saveAndContinueDisabled");
    private static final PropertyKey _SAVEANDNEXTDISABLED_KEY =
        PropertyKey.createPropertyKey("saveAndNextDisabled");
    private static final PropertyKey _SAVEANDCREATEANOTHERDISABLED_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherDisabled");
    private static final PropertyKey _CONTINUEDISABLED_KEY =
        PropertyKey.createPropertyKey("continueDisabled");
    private static final PropertyKey _CREATEANOTHERDISABLED_KEY =
        PropertyKey.createPropertyKey("createAnotherDisabled");
    private static final PropertyKey _SAVEANDCLOSEDISABLED_KEY =
        PropertyKey.createPropertyKey("saveAndCloseDisabled");
    private static final PropertyKey _BACKDISABLED_KEY =
        PropertyKey.createPropertyKey("backDisabled");
    private static final PropertyKey _PREVIOUSPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("previousPartialSubmit");
    private static final PropertyKey _NEXTPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("nextPartialSubmit");
    private static final PropertyKey _CANCELPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("cancelPartialSubmit");
    private static final PropertyKey _BACKPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("backPartialSubmit");
    private static final PropertyKey _SAVEPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("savePartialSubmit");
    private static final PropertyKey _SAVEANDCLOSEPARTIALSUBMIT_KEY =
        PropertyKey.createPropertyKey("saveAndClosePartialSubmit");
    private static final PropertyKey _SAVEOPTIONSSTYLE_KEY =
        PropertyKey.createPropertyKey("saveOptionsStyle");
    private static final PropertyKey _SAVEANDCREATEANOTHERTEXT_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherText");
    private static final PropertyKey _CREATEANOTHERTEXT_KEY =
        PropertyKey.createPropertyKey("createAnotherText");
    private static final PropertyKey _SUBMITSTYLE_KEY =
        PropertyKey.createPropertyKey("submitStyle");
    private static final PropertyKey _REVERTPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("revertPartialTriggers");
    private static final PropertyKey _PREVIOUSPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("previousPartialTriggers");
    private static final PropertyKey _NEXTPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("nextPartialTriggers");
    private static final PropertyKey _SAVEPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("savePartialTriggers");
    private static final PropertyKey _SAVEANDCLOSEPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("saveAndClosePartialTriggers");
    private static final PropertyKey _SAVEANDCREATEANOTHERPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherPartialTriggers");
    private static final PropertyKey _SAVEANDCONTINUEPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("saveAndContinuePartialTriggers");
    private static final PropertyKey _SAVEANDNEXTPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("saveAndNextPartialTriggers");
    private static final PropertyKey _SUBMITPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("submitPartialTriggers");
    private static final PropertyKey _CONTINUEPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("continuePartialTriggers");
    private static final PropertyKey _CREATEANOTHERPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("createAnotherPartialTriggers");
    private static final PropertyKey _CANCELPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("cancelPartialTriggers");
    private static final PropertyKey _BACKPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("backPartialTriggers");
    private static final PropertyKey _PANELPARTIALTRIGGERS_KEY =
        PropertyKey.createPropertyKey("panelPartialTriggers");
    private static final PropertyKey _HELPTOPICID_KEY =
        PropertyKey.createPropertyKey("helpTopicId");
    private static final PropertyKey _SUPPLEMENTALINFORENDERED_KEY =
        PropertyKey.createPropertyKey("supplementalInfoRendered");
    /**
     * The access key names keep the same spellings as their setters. The bean uses the key string,
     * not the setter name, so the two must stay in step when either is renamed.
     */
    private static final PropertyKey _REVERTBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("revertButtonAccessKey");
    private static final PropertyKey _BACKBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("backButtonAccessKey");
    private static final PropertyKey _NEXTBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("nextButtonAccessKey");
    private static final PropertyKey _SAVEBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("saveButtonAccessKey");
    private static final PropertyKey _CONTINUEBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("continueButtonAccessKey");
    private static final PropertyKey _CREATEANOTHERTEXTBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("createAnotherTextButtonAccessKey");
    private static final PropertyKey _SAVEANDCREATEANOTHERBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherButtonAccessKey");
    private static final PropertyKey _SAVEANDCONTINUEBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("saveAndContinueButtonAccessKey");
    private static final PropertyKey _SAVEANDNEXTBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("saveAndNextButtonAccessKey");
    private static final PropertyKey _SAVEANDCLOSEBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("saveAndCloseButtonAccessKey");
    private static final PropertyKey _SUBMITTEXTBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("submitTextButtonAccessKey");
    private static final PropertyKey _SUBMITTEXTTOOLBARBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("submitTextToolBarButtonAccessKey");
    private static final PropertyKey _CANCELBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("cancelButtonAccessKey");
    private static final PropertyKey _DONEBUTTONACCESSKEY_KEY =
        PropertyKey.createPropertyKey("doneButtonAccessKey");
    /**
     * Accelerator keys exist only for the four combined save buttons, matching the four
     * accelerator fields.
     */
    private static final PropertyKey _SAVEANDCLOSEMENUITEMACCELERATOR_KEY =
        PropertyKey.createPropertyKey("saveAndCloseMenuItemAccelerator");
    private static final PropertyKey _SAVEANDCREATEANOTHERMENUITEMACCELERATOR_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherMenuItemAccelerator");
    private static final PropertyKey _SAVEANDCONTINUEMENUITEMACCELERATOR_KEY =
        PropertyKey.createPropertyKey("saveAndContinueMenuItemAccelerator");
    private static final PropertyKey _SAVEANDNEXTMENUITEMACCELERATOR_KEY =
        PropertyKey.createPropertyKey("saveAndNextMenuItemAccelerator");
    /**
     * Keys for the action method expressions. The value stored under each is a MethodExpression
     * object, so code reading one of these keys gets something to invoke, not a computed result.
     */
    private static final PropertyKey _CANCELACTION_KEY =
        PropertyKey.createPropertyKey("cancelAction");
    private static final PropertyKey _REVERTACTION_KEY =
        PropertyKey.createPropertyKey("revertAction");
    private static final PropertyKey _SAVEACTION_KEY =
        PropertyKey.createPropertyKey("saveAction");
    private static final PropertyKey _SAVEANDCONTINUEACTION_KEY =
        PropertyKey.createPropertyKey("saveAndContinueAction");
    private static final PropertyKey _SAVEANDNEXTACTION_KEY =
        PropertyKey.createPropertyKey("saveAndNextAction");
    private static final PropertyKey _SAVEANDCREATEANOTHERACTION_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherAction");
    private static final PropertyKey _SAVEANDCLOSEACTION_KEY =
        PropertyKey.createPropertyKey("saveAndCloseAction");
    private static final PropertyKey _SUBMITACTION_KEY =
        PropertyKey.createPropertyKey("submitAction");
    private static final PropertyKey _CONTINUEACTION_KEY =
        PropertyKey.createPropertyKey("continueAction");
    private static final PropertyKey _CREATEANOTHERACTION_KEY =
        PropertyKey.createPropertyKey("createAnotherAction");
    private static final PropertyKey _BACKACTION_KEY =
        PropertyKey.createPropertyKey("backAction");
    private static final PropertyKey _PREVIOUSACTION_KEY =
        PropertyKey.createPropertyKey("previousAction");
    private static final PropertyKey _NEXTACTION_KEY =
        PropertyKey.createPropertyKey("nextAction");
    /**
     * Keys for the action listener method expressions, one per button. They are separate from the
     * action keys above, so a button's action and listener never overwrite each other on the bean.
     */
    private static final PropertyKey _CANCELACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("cancelActionListener");
    private static final PropertyKey _REVERTACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("revertActionListener");
    private static final PropertyKey _SAVEACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("saveActionListener");
    private static final PropertyKey _SAVEANDCONTINUEACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("saveAndContinueActionListener");
    private static final PropertyKey _SAVEANDNEXTACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("saveAndNextActionListener");
    private static final PropertyKey _SAVEANDCREATEANOTHERACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("saveAndCreateAnotherActionListener");
    private static final PropertyKey _SAVEANDCLOSEACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("saveAndCloseActionListener");
    private static final PropertyKey _SUBMITACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("submitActionListener");
    private static final PropertyKey _CONTINUEACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("continueActionListener");
    private static final PropertyKey _CREATEANOTHERACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("createAnotherActionListener");
    private static final PropertyKey _BACKACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("backActionListener");
    private static final PropertyKey _PREVIOUSACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("previousActionListener");
    private static final PropertyKey _NEXTACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("nextActionListener");
}
