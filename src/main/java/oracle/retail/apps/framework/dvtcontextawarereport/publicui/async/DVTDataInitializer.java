/*
 * Base for preparing report data from parameters and clearing it later; each instance takes its
 * identifier from the UTC clock's milliseconds unless it is set.
 */
package oracle.retail.apps.framework.dvtcontextawarereport.publicui.async;

import java.time.Clock;
import java.util.Map;

public abstract class DVTDataInitializer
{
  protected String uniqueIndentifier = String.valueOf(Clock.systemUTC().millis());

  public void setUniqueIndentifier(String uniqueIndentifier)
  {
    this.uniqueIndentifier = uniqueIndentifier;
  }

  public String getUniqueIndentifier()
  {
    return uniqueIndentifier;
  }
  
  public abstract void prepareDVTData(Map parameters);
  
  public abstract void cleanUp();
}
