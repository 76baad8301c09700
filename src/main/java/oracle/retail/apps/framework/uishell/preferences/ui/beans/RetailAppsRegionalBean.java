package oracle.retail.apps.framework.uishell.preferences.ui.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.util.DateTimeUtils;
import oracle.retail.apps.framework.i18n.util.LanguageMapper;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.DateFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.NumberFormatSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TerritorySetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.TimeZoneSetting;
import oracle.retail.apps.framework.uishell.preferences.uimodel.utils.PreferencesUtil;
import oracle.retail.apps.framework.uishell.preferences.uimodel.wrapper.PreferencesWrapper;

/**
 * Backing bean for Region preferences display and runtime.
 * 
 * All attributes for this class get their initial values based on the locale
 * selected by the user as have a getter method based that initial value.
 */
public class RetailAppsRegionalBean
    extends ARetailAppsPreferenceManagerBean
    implements Serializable
{

    private static final long serialVersionUID = -1610554490238354387L;
    /**
     * label for drop-down menu
     *
     */
    private final static String LABEL = "label";

    /**
     * value for drop-down menu
     */
    private final static String VALUE = "value";

    /**
     * hashmap of all the regional settings
     */
    private Map regionalHashMap = PreferencesWrapper.getRegionalProperties();

    /**
     * default locale for each territory code
     */
    private Map territoryCodeDefault;

    /**
     * list of values to populate territory
     */
    private List<HashMap> territoryMap;

    /**
     * list of values to populate date format menu
     */
    private List<HashMap> dateformatMap;

    /**
     * list of values to populate time format menu
     */
    private List<HashMap> timeFormatMap;

    /**
     * list of values to populate number format menu
     */
    private List<HashMap> numberFormatMap;

    /**
     * drop-down list for territory
     */
    private List<SelectItem> territoryListMap;

    /**
     * drop-down list for date format
     */
    private List<SelectItem> dateformatListMap;

    /**
     * drop-down list for short date format
     */
    private List<SelectItem> dateformatListShort;

    /**
     * drop-down list for long date format
     */
    private List<SelectItem> dateformatListLong;

    /**
     * drop-down list for time format
     */
    private List<SelectItem> timeformatListMap;

    /**
     * drop-down list for number format
     */
    private List<SelectItem> numberFormatListMap;

    /**
     * drop-down list for timezone format
     */
    private List<SelectItem> timezoneListMap;

    /**
     * string of territory
     */
    private String territory;

    /**
     * string of date format
     */
    private String dateFormat;

    /**
     * string of time format
     */
    private String timeFormat;

    /**
     * string of number format
     */
    private String numberFormat;

    /**
     * string of timezone
     */
    private String timezone;

    /**
     * Default constructor for RetailAppsRegionalBean.
     */
    public RetailAppsRegionalBean()
    {
    }

    /**
     * Resets the values on the page to the values currently held in the user's
     * persistent preferences. Any changes the user has made since the last
     * time a persistence event (like save) is discarded.
     * 
     * @param actionEvent
     * @return None
     */
    @SuppressWarnings("unchecked")
    public void resetRegionalValues(ActionEvent actionEvent)
    {
        // The date format list is chosen from the stored territory, not the page's current
        // selection, so the menu matches the values restored below. Only "US" gets the long list;
        // every other territory, including null, gets the short one.
        if ("US".equals(this.regionalHashMap.get("preferredTerritory")))
        {
            // If getDateformatListMap has not yet run, dateformatListLong and dateformatListShort
            // are still null, so this leaves the menu list null until that getter builds it.
            this.dateformatListMap = this.dateformatListLong;
        }
        else
        {
            this.dateformatListMap = this.dateformatListShort;
        }
        // A key missing from regionalHashMap sets the field to null; the matching getter then
        // falls back to the locale or default value on its next call.
        this.territory = (String) this.regionalHashMap.get("preferredTerritory");
        this.dateFormat = (String) this.regionalHashMap.get("preferredDateFormat");
        this.timeFormat = (String) regionalHashMap.get("preferredTimeFormat");
        this.numberFormat = (String) regionalHashMap.get("preferredNumberFormat");
        this.timezone = (String) regionalHashMap.get("preferredTimeZone");
    }
    
    /**
     * Saves the values on the page to the user's persistent
     * preferences.
     * 
     * @param actionEvent
     * @return None
     */
    @SuppressWarnings("unchecked")
    public void saveRegionalValues(ActionEvent actionEvent)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        try
        {
            // The persistent settings are written before the in-memory map, so a failure in any
            // setter leaves regionalHashMap holding the last saved values. Setters that ran before
            // the failure stay written, though.
            TerritorySetting.setUserTerritoryPref(this.territory);
            DateFormatSetting.setUserDatePatternPreference(this.dateFormat);
            DateFormatSetting.setUserTimePatternPreference(this.timeFormat);
            NumberFormatSetting.setUserNumberFormatPref(this.numberFormat);
            TimeZoneSetting.setUserTimeZonePref(this.timezone);
            // regionalHashMap is updated only after every persistent setter succeeds, so
            // resetRegionalValues later restores exactly what was saved.
            this.regionalHashMap.put("preferredTerritory", this.territory);
            this.regionalHashMap.put("preferredDateFormat", this.dateFormat);
            this.regionalHashMap.put("preferredTimeFormat", this.timeFormat);
            this.regionalHashMap.put("preferredNumberFormat", this.numberFormat);
            this.regionalHashMap.put("preferredTimeZone", this.timezone);
            this.setTimeStampToCurrentTime();
        }
        catch (Exception e)
        {
            // Any failure shows one generic error message and skips straight to rendering, so the
            // remaining JSF lifecycle phases for this request do not run.
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, ResourceUtils.getString("ERROR_SAVING_PREFERENCES"), null));
            context.renderResponse();
        }
    }

    /**
     * Setter for the list representing the territory values.
     * 
     * @param territoryMap
     * @return None
     */
    public void setTerritoryMap(List<HashMap> territoryMap)
    {
        this.territoryMap = territoryMap;
    }

    /**
     * Getter for the list representing the territory values.
     * 
     * @param None
     * @return territoryMap
     */
    public List<HashMap> getTerritoryMap()
    {
        // The list is loaded once and kept for the life of the bean; a setter call replaces it.
        if (this.territoryMap == null)
        {
            this.territoryMap = PreferencesWrapper.getTerritoryValues();
        }
        return this.territoryMap;
    }

    /**
     * Setter for the list representing the date format values.
     * 
     * @param dateformatMap
     * @return None
     */
    public void setDateformatMap(List<HashMap> dateformatMap)
    {
        this.dateformatMap = dateformatMap;
    }

    /**
     * Getter for the list representing the date format values.
     * 
     * @param None
     * @return dateformatMap
     */
    public List<HashMap> getDateformatMap()
    {
        if (this.dateformatMap == null)
        {
            this.dateformatMap = PreferencesWrapper.getDateFormatValues();
        }
        return this.dateformatMap;
    }

    /**
     * Setter for the list representing the time format values.
     * 
     * @param timeFormatMap
     * @return None
     */
    public void setTimeFormatMap(List<HashMap> timeFormatMap)
    {
        this.timeFormatMap = timeFormatMap;
    }

    /**
     * Getter for the list representing the time format values.
     * 
     * @param None
     * @return timeFormatMap
     */
    public List<HashMap> getTimeFormatMap()
    {
        if (this.timeFormatMap == null)
        {
            this.timeFormatMap = PreferencesWrapper.getTimeFormatValues();
        }
        return this.timeFormatMap;
    }

    /**
     * Setter for the list representing the number format values.
     * 
     * @param numberFormatMap
     * @return None
     */
    public void setNumberFormatMap(List<HashMap> numberFormatMap)
    {
        this.numberFormatMap = numberFormatMap;
    }

    /**
     * Getter for the list representing the number format values.
     * 
     * @param None
     * @return numberFormatMap
     */
    public List<HashMap> getNumberFormatMap()
    {
        if (this.numberFormatMap == null)
        {
            this.numberFormatMap = PreferencesWrapper.getNumberFormatValues();
        }
        return this.numberFormatMap;
    }

    /**
     * Setter for the drop-down list representing the territory values.
     * 
     * @param territoryListMap
     * @return None
     */
    public void setTerritoryListMap(List<SelectItem> territoryListMap)
    {
        this.territoryListMap = territoryListMap;
    }

    /**
     * Getter for the drop-down list representing the territory values.
     * 
     * @param None
     * @return territoryListMap
     */
    public List<SelectItem> getTerritoryListMap()
    {
        if (this.territoryListMap == null)
        {
            this.territoryListMap = new ArrayList<SelectItem>();

            // Each entry is expected to map LABEL to a String and VALUE to the option value; a
            // non-String label throws ClassCastException.
            for (int i = 0; i < this.getTerritoryMap().size(); i++)
            {
                SelectItem item = new SelectItem();
                item.setLabel((String) this.territoryMap.get(i).get(LABEL));
                item.setValue(this.territoryMap.get(i).get(VALUE));
                this.territoryListMap.add(item);
            }
        }
        return this.territoryListMap;
    }

    /**
     * Getter for the client's Territory Code default.
     * 
     * @param None
     * @return territoryCodeDefault
     */
    public Map getTerritoryCodeDefault()
    {
        // Built once from the territory list: VALUE maps to the entry's "locale" string. If two
        // entries share a VALUE, the later one wins.
        if (this.territoryCodeDefault == null)
        {
            this.territoryCodeDefault = new HashMap();

            for (int i = 0; i < this.getTerritoryMap().size(); i++)
            {
                this.territoryCodeDefault.put(this.territoryMap.get(i).get(VALUE), (String) this.territoryMap.get(i).get("locale"));
            }
        }
        return this.territoryCodeDefault;
    }

    /**
     * Setter for the drop-down list representing the date format values.
     * 
     * @param dateformatListMap
     * @return None
     */
    public void setDateformatListMap(List<SelectItem> dateformatListMap)
    {
        this.dateformatListMap = dateformatListMap;
    }

    /**
     * Getter for the drop-down list representing the date format values.
     * 
     * @param None
     * @return dateformatListMap
     */
    public List<SelectItem> getDateformatListMap()
    {
    	// The list is chosen again on every call from the current territory, so a territory change
    	// on the page switches between the long and short date menus.
    	if ("US".equals(this.territory))
        {
            this.dateformatListMap = this.dateformatListLong;
        }
        else{
        	this.dateformatListMap = this.dateformatListShort;
        }
        // Null means the two lists have not been built yet, since either branch above copies one
        // of them.
        if (this.dateformatListMap == null)
        {
            this.dateformatListShort = new ArrayList<SelectItem>();
            this.dateformatListLong = new ArrayList<SelectItem>();

            for (int i = 0; i < this.getDateformatMap().size(); i++)
            {
                SelectItem item = new SelectItem();
                item.setLabel((String) this.dateformatMap.get(i).get(LABEL));
                item.setValue(this.dateformatMap.get(i).get(VALUE));
                // A pattern with "MMM" (a month name, e.g. "dd-MMM-yyyy") goes only into the long
                // list; one without it, e.g. "MM/dd/yyyy", goes into both. The long list is
                // therefore always a superset of the short one. The value must be a String or this
                // cast fails.
                if (((String) item.getValue()).indexOf("MMM") == -1)
                {
                    this.dateformatListShort.add(item);
                }
                this.dateformatListLong.add(item);
            }
           
            // This overwrites territory on the first build, so a selection made before the lists
            // existed gives way to the stored or preferred territory.
            if (regionalHashMap.get("preferredTerritory") != null)
            {
                territory = (String) regionalHashMap.get("preferredTerritory");
            }
            else
            {
                territory = TerritorySetting.getPreferredTerritory();
            }
            // This repeats the choice made above, because the lists did not exist when it first
            // ran.
            if ("US".equals(territory))
            {
                this.dateformatListMap = this.dateformatListLong;
            }
            else{
            	this.dateformatListMap = this.dateformatListShort;
            }           
        }
        return this.dateformatListMap;
    }

    /**
     * Setter for the drop-down list representing the time format values.
     * 
     * @param timeformatListMap
     * @return None
     */
    public void setTimeformatListMap(List<SelectItem> timeformatListMap)
    {
        this.timeformatListMap = timeformatListMap;
    }

    /**
     * Getter for the drop-down list representing the time format values.
     * 
     * @param None
     * @return timeFormatListMap
     */
    public List<SelectItem> getTimeformatListMap()
    {
        // The list is built lazily from getTimeFormatMap and cached; label and value follow the
        // same LABEL/VALUE rule as the other menus.
        if (this.timeformatListMap == null)
        {
            this.timeformatListMap = new ArrayList<SelectItem>();

            for (int i = 0; i < this.getTimeFormatMap().size(); i++)
            {
                SelectItem item = new SelectItem();
                item.setLabel((String) this.timeFormatMap.get(i).get(LABEL));
                item.setValue(this.timeFormatMap.get(i).get(VALUE));
                this.timeformatListMap.add(item);
            }
        }
        return this.timeformatListMap;
    }

    /**
     * Setter for the drop-down list representing the number format values.
     * 
     * @param numberFormatListMap
     * @return None
     */
    public void setNumberFormatListMap(List<SelectItem> numberFormatListMap)
    {
        this.numberFormatListMap = numberFormatListMap;
    }

    /**
     * Getter for the drop-down list representing the number format values.
     * 
     * @param None
     * @return numberFormatListMap
     */
    public List<SelectItem> getNumberFormatListMap()
    {
        if (this.numberFormatListMap == null)
        {
            this.numberFormatListMap = new ArrayList<SelectItem>();

            for (int i = 0; i < this.getNumberFormatMap().size(); i++)
            {
                SelectItem item = new SelectItem();
                item.setLabel((String) this.numberFormatMap.get(i).get(LABEL));
                item.setValue(this.numberFormatMap.get(i).get(VALUE));
                this.numberFormatListMap.add(item);
            }
        }
        return this.numberFormatListMap;
    }

    /**
     * Setter for the drop-down list representing the timezone values.
     * 
     * @param timezoneListMap
     * @return None
     */
    public void setTimezoneListMap(List<SelectItem> timezoneListMap)
    {
        this.timezoneListMap = timezoneListMap;
    }

    /**
     * Getter for the drop-down list representing the timezone values.
     * 
     * @param None
     * @return timezoneListMap
     */
    public List<SelectItem> getTimezoneListMap()
    {
        // The common time zone items are fetched once and cached for the life of the bean.
        if (this.timezoneListMap == null)
        {
            // Get the default drop down list of commonly used time zones.
            this.timezoneListMap = DateTimeUtils.getCommonTimeZoneSelectItems();
        }
        return this.timezoneListMap;
    }

    /**
     * Setter for the territory selection. Also sets all of the attributes based
     * on the territory selection.
     * 
     * @param territory
     * @return None
     */
    @SuppressWarnings("unchecked")
    public void setTerritory(String territory)
    {
        this.territory = territory;
        // An unknown territory, including null, has no default locale. In that case only the
        // territory field changes and the date, time and number formats keep their current values.
        String defaultLocale = (String) this.getTerritoryCodeDefault().get(territory);
        if (defaultLocale != null)
        {
            LanguageMapper langMapper = new LanguageMapper();
            // The territory's default locale string is mapped to a view Locale before its default
            // formats are looked up.
            Locale locale = langMapper.getViewLocale(LanguageMapper.SystemType.APPS, defaultLocale);
            HashMap defaults = PreferencesUtil.getDefaultLocaleAttributes(locale);
            // The date menu must switch here too, so that the default date format set below is
            // offered in the current list.
            if ("US".equals(territory))
            {
                this.dateformatListMap = this.dateformatListLong;
            }
            else{
            	this.dateformatListMap = this.dateformatListShort;
            }
            // Choosing a territory replaces any date, time or number format picked earlier with
            // that locale's defaults. The time zone is left unchanged.
            this.dateFormat = (String) defaults.get("preferredDateFormat");
            this.timeFormat = (String) defaults.get("preferredTimeFormat");
            this.numberFormat = (String) defaults.get("preferredNumberFormat");
        }
    }

    /**
     * Gets the selected territory or gets territory based on the selected
     * locale.
     * 
     * @param None
     * @return territory
     */
    public String getTerritory()
    {
        // Fallback order: the value already on the page, then the stored preference, then the JVM
        // default locale's country code, which may be an empty string.
        if (this.territory == null)
        {
            if (regionalHashMap.get("preferredTerritory") != null)
            {
                this.territory = (String) regionalHashMap.get("preferredTerritory");
            }
            else
            {
                this.territory = Locale.getDefault().getCountry();
            }
        }
        return territory;
    }

    /**
     * Setter for the date format selection.
     * 
     * @param dateFormat
     * @return None
     */
    public void setDateFormat(String dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    /**
     * Gets the selected date format or gets date format based on the default
     * locale.
     * 
     * @param None
     * @return dateFormat
     */
    public String getDateFormat()
    {
        // Same fallback as the other format getters: page value, then stored preference, then the
        // default for the JVM default locale.
        if (this.dateFormat == null)
        {
            if (regionalHashMap.get("preferredDateFormat") != null)
            {
                this.dateFormat = (String) regionalHashMap.get("preferredDateFormat");
            }
            else
            {
                this.dateFormat = (String) PreferencesUtil.getDefaultLocaleAttributes(Locale.getDefault()).get("preferredDateFormat");
            }
        }
        return this.dateFormat;
    }

    /**
     * Setter for the time format selection.
     * 
     * @param timeFormat
     * @return None
     */
    public void setTimeFormat(String timeFormat)
    {
        this.timeFormat = timeFormat;
    }

    /**
     * Gets the selected time format or gets time format based on the default
     * locale.
     * 
     * @param None
     * @return timeFormat
     */
    public String getTimeFormat()
    {
        if (this.timeFormat == null)
        {
            if (regionalHashMap.get("preferredTimeFormat") != null)
            {
                this.timeFormat = (String) regionalHashMap.get("preferredTimeFormat");
            }
            else
            {
                this.timeFormat = (String) PreferencesUtil.getDefaultLocaleAttributes(Locale.getDefault()).get("preferredTimeFormat");
            }
        }
        return this.timeFormat;
    }

    /**
     * Setter for the number format selection.
     * 
     * @param numberFormat
     * @return None
     */
    public void setNumberFormat(String numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    /**
     * Gets the selected number format or gets number format based on the
     * default locale.
     * 
     * @param None
     * @return numberFormat
     */
    public String getNumberFormat()
    {
        if (this.numberFormat == null)
        {
            if (regionalHashMap.get("preferredNumberFormat") != null)
            {
                this.numberFormat = (String) regionalHashMap.get("preferredNumberFormat");
            }
            else
            {
                this.numberFormat = (String) PreferencesUtil.getDefaultLocaleAttributes(Locale.getDefault()).get("preferredNumberFormat");
            }
        }
        return this.numberFormat;
    }

    /**
     * Setter for the timezone selection.
     * 
     * @param timezone
     * @return None
     */
    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    /**
     * Gets the selected timezone or gets the default timezone.
     * 
     * @param None
     * @return timezone
     */
    public String getTimezone()
    {
        // With no page value or stored preference, the default comes from TimeZoneSetting rather
        // than from the locale.
        if (this.timezone == null)
        {
            if (regionalHashMap.get("preferredTimeZone") != null)
            {
                this.timezone = (String) regionalHashMap.get("preferredTimeZone");
            }
            else
            {
                this.timezone = TimeZoneSetting.getDefaultTimeZone();
            }
        }
        return this.timezone;
    }
}
