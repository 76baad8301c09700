package oracle.retail.apps.framework.uishell.preferences.ui.beans;

import java.io.Serializable;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.AccessibilityModeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.ContrastSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.FontSizeSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.wrapper.PreferencesWrapper;

/**
 *  This class provides methods for the accessibility preferences page.
 *  
 *  It contains SelectOneRadio components used for user interface, and methods 
 *  to set values for those components and save the values to the session.  It also 
 *  contains methods to refresh the page if requested by the user.
 * 
 *  @see ARetailAppsPreferenceManagerBean
 *  @see AccessibilityModeSetting
 *  @see ContrastSetting
 *  @see FontSizeSetting
 */
public class RetailAppsAccessibilityBean extends ARetailAppsPreferenceManagerBean
  implements Serializable
{

  private static final long serialVersionUID = 1L;    
  private transient RichSelectOneRadio accessibilitySelectOneChoice;
  private transient RichSelectOneRadio colorContrastSOC;
  private transient RichSelectOneRadio fontSizeSOC;
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsAccessibilityBean.class);
  /**
   * Read when the bean is created and again on each save, so resetValues restores the values last
   * saved.
   */
  private Map accessibilityHashMap = PreferencesWrapper.getAccessibilityProperties();

    
  /**
   * sets the value of the SelectOneRadio for accessibilitySelectOneChoice and binds it to
   * property of the accessibility page.
   * @param accessibilitySelectOneChoice SelectOneRadio for "Enable Accessibility Mode"
   * @see #getAccessibilitySelectOneChoice
   */
  public void setAccessibilitySelectOneChoice(RichSelectOneRadio accessibilitySelectOneChoice)
  {
    this.accessibilitySelectOneChoice = accessibilitySelectOneChoice;
    // Only a component with no value is seeded, so a value the user already picked is not
    // overwritten when JSF rebinds the component on postback.
    if (accessibilitySelectOneChoice.getValue() == null) 
    {
        // The key spelling "preferredAccessibiltyMode" must match the key stored in the
        // accessibility properties map; correcting it here alone would always fall through to the
        // setting's default.
        if (accessibilityHashMap.get("preferredAccessibiltyMode") != null) 
        {
            accessibilitySelectOneChoice.setValue(accessibilityHashMap.get("preferredAccessibiltyMode"));
        }
        else
        {
            accessibilitySelectOneChoice.setValue(AccessibilityModeSetting.getPreferredAccessibilityMode());
        }
    }
    
    
  }
    
  /**
   * Returns the SelectOneRadio containing values for the "Enable Accessibility Mode" components. 
   * @return SelectOneRadio for "Enable Accessibility Mode" components.
   * @see #setAccessibilitySelectOneChoice
   */
  public RichSelectOneRadio getAccessibilitySelectOneChoice()
  {
    return accessibilitySelectOneChoice;
  }
    
  /**
   * sets the value of the SelectOneRadio for colorContrastSOC and binds it to
   * property of the accessibility page.
   *@param colorContrastSOC SelectOneRadio for "Set Color Contrast" preference setting
   */
  public void setColorContrastSOC(RichSelectOneRadio colorContrastSOC)
  {
    this.colorContrastSOC = colorContrastSOC;
    // Same seeding rule as the accessibility mode: stored property first, then the current
    // preferred contrast.
    if (colorContrastSOC.getValue() == null) 
    {
        if (accessibilityHashMap.get("preferredColorContrast") != null) 
        {
            colorContrastSOC.setValue(accessibilityHashMap.get("preferredColorContrast"));
        }
        else
        {
            colorContrastSOC.setValue(ContrastSetting.getPreferredContrast());
        }
    }
  }

  /**
   * Returns the SelectOneRadio containing values for the "Set Color Contrast" preference setting.
   * @return SelectOneRadio for the "Set Color Contrast" preference setting.
   */
  public RichSelectOneRadio getColorContrastSOC()
  {
    return colorContrastSOC;
  }

    
  /**
   * sets the value of the SelectOneRadio for fontSizeSOC and binds it to
   * property of the accessibility page.
   * @param fontSizeSOC SelectOneRadio for "Set Font Size" components.
   */
  public void setFontSizeSOC(RichSelectOneRadio fontSizeSOC)
  {
    this.fontSizeSOC = fontSizeSOC;
    // Same seeding rule: stored property first, then the current preferred font size.
    if (fontSizeSOC.getValue() == null) 
    {
        if (accessibilityHashMap.get("preferredFontSize") != null) 
        {
            fontSizeSOC.setValue(accessibilityHashMap.get("preferredFontSize"));
        }
        else
        {
            fontSizeSOC.setValue(FontSizeSetting.getPreferredFontSize());
        }
    }
  }

  /**
   * Returns the SelectOneRadio containing values for the "Set Font Size" components.
   * @return SelectOneRadio for the "Set Font Size" components.
   */
  public RichSelectOneRadio getFontSizeSOC()
  {
    return fontSizeSOC;
  }
  

    /**
     * Restores the components to the stored accessibility properties and reloads the page.
     * @param actionEvent the ActionEvent object sent to this listener.
     */
    public void resetValues(ActionEvent actionEvent) 
    { 
        // Values come straight from the map with no fallback, so a missing key clears the
        // component to null.
        this.accessibilitySelectOneChoice.setValue(accessibilityHashMap.get("preferredAccessibiltyMode"));
        this.colorContrastSOC.setValue(accessibilityHashMap.get("preferredColorContrast"));
        this.fontSizeSOC.setValue(accessibilityHashMap.get("preferredFontSize"));
        
        try 
        {
             // A failed redirect is only logged; the components already hold the restored values
             // and no message is shown to the user.
             NavigationUtils.redirectToSamePage();
        }
        catch(Exception e) 
        {
            LOGGER.severe("Exception caught when attempting to refresh page");
        }    
    }
    
    /**
     * Saves the selected accessibility preferences and reloads the page;
     * shows an error message if saving fails.
     * @param actionEvent the ActionEvent object sent to this listener.
     */
    public void saveValues(ActionEvent actionEvent) 
    {
        FacesContext context = FacesContext.getCurrentInstance();
        
        try 
        {          
            // The three settings are written in order without rollback; if a later one throws, the
            // earlier ones stay saved while the error message is shown.
            AccessibilityModeSetting.setUserAccessibilityModePref((String) this.accessibilitySelectOneChoice.getValue());
            ContrastSetting.setUserContrastPref((String) this.colorContrastSOC.getValue());
            FontSizeSetting.setUserFontSizePref((String) this.fontSizeSOC.getValue());   
            this.accessibilityHashMap = PreferencesWrapper.getAccessibilityProperties();
            // The timestamp is set before the redirect so the reloaded page shows the "last saved"
            // label.
            setTimeStampToCurrentTime();
            NavigationUtils.redirectToSamePage();
            
        } 
        catch (Exception e)
        {
            // renderResponse skips the remaining lifecycle so the current page is redrawn with the
            // error message.
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, (ResourceUtils.getString("ERROR_SAVING_PREFERENCES")),null));
            context.renderResponse();      
        }
        
    }

}
