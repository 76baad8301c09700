package oracle.retail.apps.framework.uishell.preferences.ui.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.DateFormatSetting;

/**
 *  This is the base class for Language and Accessibility preference
 *  manager subclasses. It provides a method to set and retrieve a timestamp
 *  used if the preferences are successfully saved. It also provides a
 *  utility method to access the ADF PageFlowMap
 * 
 *  @see RetailAppsLanguageBean
 *  @see RetailAppsAccessibilityBean
 */
public abstract class ARetailAppsPreferenceManagerBean implements Serializable
{

  private static final long serialVersionUID = 1L;
  /**
   * Key used to store time stamp into the page flow scope map.
   */
  public static final String RPF_TIME_STAMP_KEY = "RpfPrefsTimeStamp";

  /**
   * Key used to store time stamp display condition into the page flow scope map.
   */
  public static final String RPF_TIME_STAMP_RENDER_KEY =
    "RpfPrefsTimeStampRender";


  /**
   * Returns whether the time stamp of the last save should be displayed.
   * @return boolean
   */
  public boolean isTimeStampRendered()
  {
    // The render flag is read from page flow scope, so it survives the redirect after a save but
    // not a new page flow; a missing flag counts as false.
    Boolean show =
      (Boolean)getADFPageFlowScopeMap().get(RPF_TIME_STAMP_RENDER_KEY);
    return show != null ? show.booleanValue() : false;
  }

  /**
   * getTimeStampDisplayValue returns the formatted date representing the
   * timestamp of the last time a preference was saved.
   *
   * @return String containing formatted date.
   *
   * @see ResourceUtils#getFormattedString
   * @see DateFormatSetting#getFormattedDateTime
   */
  public String getTimeStampDisplayValue()
  {
    String retStr = "";
    // No timestamp means nothing has been saved in this page flow, and an empty string is returned
    // rather than a formatted label.
    Date dt = (Date)this.getADFPageFlowScopeMap().get(RPF_TIME_STAMP_KEY);
    if (dt != null)
    {
      retStr =
          ResourceUtils.getFormattedString("RetailAppsViewControllerBundle", "LAST_SAVED_FORMAT", 
                                           DateFormatSetting.getFormattedDateTime(dt));
    }
    return retStr;
  }

  /**
   * setTimeStampToCurrentTime sets the time stamp when the preferences are
   * saved. This method also sets the boolean that determines is the time
   * stamp should be rendered.
   *
   * @see java.util.Date
   */
  public static void setTimeStampToCurrentTime()
  {
    // The timestamp is static and writes to the current page flow scope, so subclasses can call it
    // without an instance after their own save succeeds.
    Date dateTime = new Date();
    getADFPageFlowScopeMap().put(RPF_TIME_STAMP_KEY, dateTime);
    // only render the timestamp if the preferences were saved.
    getADFPageFlowScopeMap().put(RPF_TIME_STAMP_RENDER_KEY, true);
  }
  
  
  /**
   * Returns a Map object containing all objects in ADF's pageFlowScope scope.
   * @return  java.util.Map
   */
  protected static Map<String,Object> getADFPageFlowScopeMap()
  {
    // Both the timestamp and its render flag live here rather than in bean fields, so every bean
    // in the same page flow sees the same values.
    return ADFFacesUtil.getPageFlowScope();
  }

}
