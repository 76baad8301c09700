package oracle.retail.apps.framework.preferences;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

public class PreferencesBean implements Serializable 
{

  private static final long serialVersionUID = -2298485231352448127L;

 //Defaults
  private String fontSize = "MEDIUM";
  private String colorContrast = "STANDARD";
  private Boolean embeddedHelp = false;
  private Boolean animationEnabled = false;
  
  private String userName = null;
  private String userDisplayName = null;
  private String displayNameLanguage = null;
  
  /**
   * The default differs from letz, which follows the JVM default time zone.
   */
  private TimeZone uptz = TimeZone.getTimeZone("America/Los_Angeles"); //Default
  private TimeZone letz = TimeZone.getDefault(); //Default
  private String uptzPattern = "yyyy/MM/dd (EEEE) a hh:mm zzzz";
  private String letzPattern = "yyyy/MM/dd (EEEE) a hh:mm zzzz";
  private char decimalSeparator = '.';
  private char numberGroupingSeparator = ',';
  private String dateFormatPattern = "dd-MMM-yyyy";
  private String timeFormatPattern = "HH:mm";
  private String numberFormatPattern = "#,##0.###";
  private String integerFormatPattern = "#,##0";
  private String numericCodeFormatPattern = "####";
  /**
   * Transient, so after deserialization locale is null rather than Locale.ENGLISH.
   */
  private transient Object locale = Locale.ENGLISH; //Default
  private String accessibilityMode = "default"; //Default
  private String currency = "USD"; //Default
  private String formattingLocale = "en-US";
  private String skinFamily = "fusionFx";

  public PreferencesBean() 
  {
  }


  public TimeZone getUPTZ()
  {
    return this.uptz;
  }

  public TimeZone getLETZ()
  {
    return this.letz;
  }

  public String getUPTZPattern()
  {
    return this.uptzPattern;
  }

  public String getLETZPattern()
  {
    return this.letzPattern;
  }

  public void setUPTZ(TimeZone uptz)
  {
    this.uptz = uptz;
  }

  public void setLETZ(TimeZone letz)
  {
    this.letz = letz;
  }

  public void setUPTZPattern(String uptzPattern)
  {
    this.uptzPattern = uptzPattern;
  }

  public void setLETZPattern(String letzPattern)
  {
    this.letzPattern = letzPattern;
  }


  /** Set the Decimal Separator for the Locale.
   * @param param decimal Separator 
   */
  public void setDecimalSeparator(char param) 
  {
    this.decimalSeparator = param;
  }
  
  public char getDecimalSeparator() 
  {
    return this.decimalSeparator ;
  }
  
  public void setNumberGroupingSeparator(char param) 
  {
    this.numberGroupingSeparator = param;
  }

  public char getNumberGroupingSeparator() 
  {
    return this.numberGroupingSeparator;
  }
  
  public String getDateFormatPattern()
  {
      return this.dateFormatPattern;
  }

  public String getTimeFormatPattern()
  {
      return this.timeFormatPattern;
  }

  public String getTimeFormatWithSecondsPattern()
  {
      return getTimeFormatPatternWithSeconds();
  }

  public String getTimeFormatPatternWithSeconds()
  {
    /*
     * Take the time pattern and inject the seconds portion into the correct
     * location.
     */

    final String pattern = getTimeFormatPattern();
    
    if (pattern == null) 
    {
      return null;
    }
    
    // Any 's' counts, including one inside quoted literal text, so such patterns are returned as
    // is.
    int second = pattern.indexOf('s');
    
    /* The pattern already contains seconds.
     * Just return the pattern as is.
     */
    if(second != -1)
    {
      return pattern;
    }
    
    final int minute = pattern.indexOf('m');
    
    /* If there is no MINUTE symbol or it is at the beginning
     * then something is wrong with the pattern so just return
     * the pattern as is.
     * 
     */
             
    if(minute < 2)
    {
      return pattern;
    }
    
    // The seconds use the same separator as precedes the minutes. For "HH:mm" the separator is
    // ':', giving "HH:mm:ss"; for "HH.mm a" it gives "HH.mm.ss a".
    final char minuteSeparator = pattern.charAt(minute - 1);

    second = minute;
        
    /* Assuming valid pattern find where minutes end
     *
     */
    while (second < pattern.length() && pattern.charAt(second) == 'm') 
    {
      second++;
    }
    /*
     * Here we have a working index into the string which is at a point after the end of
     * the minute pattern symbols. Separate the string based on that position and use
     * StringBuilder to reconstruct using the 'ss' pattern and the separating symbol...
     */
    final String head = pattern.substring(0, second);
    
    final String tail = pattern.substring(second, pattern.length());
    
    final StringBuilder sb = new StringBuilder();
    sb.append(head);
    sb.append(minuteSeparator);  // e.g. ':'
    sb.append("ss");
    sb.append(tail);
    
    return sb.toString();
  }

  public String getTimeFormatWithoutSecondsPattern()
  {
      return getTimeFormatPatternWithoutSeconds(); 
  }

    
  public String getTimeFormatPatternWithoutSeconds()
  {
    /*
     * Get the time pattern and remove the seconds portion.
     */
    final String pattern = getTimeFormatPattern();

    if (pattern == null) 
    {
      return null;
    }
  
    /*
     * Assume time pattern is hh:mm:ss
     */
    final int second = pattern.indexOf('s');
   
    /* The pattern contains no seconds.
     * Just return the pattern as is.
     */
    if(second == -1)
    {
      return pattern;
    }
    
    // With fewer than two characters before the first 's' there is no separator to strip, so the
    // pattern is kept.
    if(second < 2)
    {
      return pattern;
    }
    /*
     * Assuming valid pattern, strip off the separator before the seconds
     * (e.g. ':' or '.')
     */
    final int separateAt = second - 1;

    final String head = pattern.substring(0, separateAt);
  
    int i = second;
    
    while (i < pattern.length() && pattern.charAt(i) == 's') 
    {
      i++;
    }
    final String tail = pattern.substring(i, pattern.length());
    
    final StringBuilder sb = new StringBuilder();
    sb.append(head);
    sb.append(tail);
  
    return sb.toString();
  }

  public String getNumberFormatPattern()
  {    
    return this.numberFormatPattern;
  }

  public String getIntegerFormatPattern()
  {
      return this.integerFormatPattern;
  }
  
  public String getNumericCodeFormatPattern()
  {
      return this.numericCodeFormatPattern;
  }
  
  public void setDateFormatPattern(String dateFormatPattern)
  {
      this.dateFormatPattern = dateFormatPattern;
  }

  public void setTimeFormatPattern(String timeFormatPattern)
  {
      this.timeFormatPattern = timeFormatPattern;
  }


  public void setNumberFormatPattern(String numberFormatPattern)
  {
      this.numberFormatPattern = numberFormatPattern;
  }

  public String getUserName() 
  {
    return userName;
  }

  public void setUserName(String userName) 
  {
    this.userName = userName;
  }

  public String getUserDisplayName() 
  {
    return userDisplayName;
  }

  public void setUserDisplayName(String userDisplayName) 
  {
    this.userDisplayName = userDisplayName;
  }
  
  /*
     This is similar to display name but in this case we use 
     this for the display language of the user.
  */
  public String getDisplayNameLanguage() 
  {
    return displayNameLanguage;
  }

  public void setDisplayNameLanguage(String displayNameLanguage) 
  {
    this.displayNameLanguage = displayNameLanguage;
  }

  public void setLocale(Object locale) 
  {
    this.locale = locale;
  }

  public Object getLocale() 
  {
    return locale;
  }


  public void setAccessibilityMode(String accessibilityMode)
  {
      this.accessibilityMode = accessibilityMode;
  }
  
  public String getAccessibilityMode()
  {
      return this.accessibilityMode;
  }

  public Boolean getAnimationEnabled()
  {
      return this.animationEnabled;
  }

  public void setAnimationEnabled(Boolean animationEnabled)
  {
      this.animationEnabled = animationEnabled;
  }
  
  public Boolean getEmbeddedHelpEnabled()
  {
      return this.embeddedHelp;
  }
  
  public void setEmbeddedHelpEnabled(Boolean embeddedHelpEnabled)
  {
      this.embeddedHelp = embeddedHelpEnabled;
  }

  public String getColorContrast()
  {
      return this.colorContrast;
  }

  public void setColorContrast(String colorContrast)
  {
      this.colorContrast = colorContrast;
  }
  
  public String getFontSize()
  {
      return this.fontSize;
  }

  public void setFontSize(String fontSize)
  {
      this.fontSize = fontSize;
  }

  public String getCurrency() 
  {
    return currency;
  }

  public void setCurrency(String currency) 
  {
    this.currency = currency;
  }

  public void setFormattingLocale(String formattingLocale) 
  {
    this.formattingLocale = formattingLocale;
  }

  public String getFormattingLocale() 
  {
    return formattingLocale;
  }
  
    /**
     * @return Returns the skinFamilyName.
     */
    public String getSkinFamily()
    {
      return this.skinFamily;
    }

    public void setSkinFamily(String skinFamily)
    {
        this.skinFamily = skinFamily;
    }

} //main class
