package oracle.retail.apps.framework.uishell.example.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;

/**
 * <p>
 * This class returns sample data for the bar and pie charts of the UI Shell example.
 * </p>
 */
public class UiShellDvtChartExampleBean
    implements Serializable
{
  
  private static final long serialVersionUID = 1L;
  private transient GraphDataModel pieGraphData;
  private transient List<Object[]> barGraphData;

  /**
   * <p>Default Constructor.</p>
   */
  public UiShellDvtChartExampleBean()
  { 
  }

  /**
   * <p>Builds fixed sample rows of bar name, series name and value for the bar graph.</p>
   */
  public List<Object[]> getBarGraphData() 
  {
	// Each call builds a fresh list, so callers never share rows; a caller that changes the list
	// does not affect later calls.
	barGraphData = new ArrayList<Object[]>();
    Object[] obj1 = {"Bar_1", "Series_1", 82.0};
    Object[] obj2 = {"Bar_2", "Series_2", 59.0};
    Object[] obj3 = {"Bar_3", "Series_3", 100.0};
    Object[] obj4 = {"Bar_4", "Series_4", 43.0};
    barGraphData.add(obj1);
    barGraphData.add(obj2);
    barGraphData.add(obj3);
    barGraphData.add(obj4);
    return barGraphData;
  }    

  /**
   * <p>Builds a graph data model with fixed sample values for the pie graph.</p>
   */
  public GraphDataModel getPieGraphData ()
  {
    String[] columnLabels = {"Languages"};
    String[] seriesLabels = {"Java", "C++", "C#", "Basic", "Fortran", "Cobol"};
    // One row with six columns, one value per series label; the shares add up to 100 (40 + 20 + 4
    // × 10), so each value reads directly as a percentage of the pie.
    Object[][] data = new Object[1][6];
    data[0][0] = new Double(40.0);
    data[0][1] = new Double(20.0);
    data[0][2] = new Double(10.0);
    data[0][3] = new Double(10.0);
    data[0][4] = new Double(10.0);
    data[0][5] = new Double(10.0);
    LocalXMLDataSource ds = new LocalXMLDataSource(columnLabels, seriesLabels, data);
    
    // Rebuilt on every call; the field is transient and is not read anywhere else in this class.
    pieGraphData = new GraphDataModel();
    pieGraphData.setDataSource(ds);
    return pieGraphData;
  }
}
