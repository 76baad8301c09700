/*
 * Lists the OBIPS content kinds. Each kind carries a camel-case key that toString returns in place
 * of the constant name.
 */
package oracle.retail.apps.framework.bi.util;

import java.io.Serializable;

/**
 * An Enumeration which are the different obips objects.
 */
public enum ObipsType implements Serializable
{
  BI_REPORT_CONTENT("biReportContent"),
  BI_DASHBAORD_CONTENT("biDashboardContent"),
  BI_SCORECARD_CONTENT("biScorecardContent"); 

  private String obipsType;
  
  ObipsType(String type)
  {
    this.obipsType = type;
  }
  
  /**
   * For example, BI_REPORT_CONTENT.toString() gives biReportContent.
   */
  @Override
  public String toString()
  {
    return this.obipsType;
  }
}
