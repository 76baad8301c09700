/*
 * Holds one pie-chart slice: its series label, its value and its color.
 */
package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;

public class PieData implements Serializable {
   private static final long serialVersionUID = -647467745160353887L;
   private String series;
   private Integer value;
   private String color;


   public PieData(String series, Integer value, String color) {
      this.series = series;
      this.value = value;
      // A null or blank color is stored as "", so getColor never returns null; there is no setter,
      // so the color is fixed once the object is built.
      this.color = (color != null && !color.trim().isEmpty()) ? color : "";
   }

   public void setSeries(String series) {
      this.series = series;
   }

   public String getSeries() {
      return series;
   }

   public void setValue(Integer value) {
      this.value = value;
   }

   public Integer getValue() {
      return value;
   }

   public String getColor() {
      return color;
   }
}
