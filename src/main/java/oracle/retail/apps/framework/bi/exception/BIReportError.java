/*
 * Enumerates the BI report error kinds. Each constant overrides getMessage to look up its
 * localized text through ResourceUtils, using a key identical to the constant's own name.
 */
package oracle.retail.apps.framework.bi.exception;

import java.io.Serializable;

import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;

public enum BIReportError implements Serializable
{
  BI_PRESENTATION_SERVICES_CONNECTION_REQUIRED
  {
    @Override
    public String getMessage()
    {
      return ResourceUtils.getString("BI_PRESENTATION_SERVICES_CONNECTION_REQUIRED");
    }
  },

  BI_REPORT_EXCEPTION
  {
    @Override
    public String getMessage()
    {
      return ResourceUtils.getString("BI_REPORT_EXCEPTION");      
    }
  },
    
  BI_CATALOG_PATH_REQUIRED
  {
    @Override
    public String getMessage()
    {
      return ResourceUtils.getString("BI_CATALOG_PATH_REQUIRED");
    }
  };
  
  /**
   * Every constant must implement this, and the resource lookup runs again on each call.
   */
  public abstract String getMessage();
}
