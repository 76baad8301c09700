// Stand-in for the host's graph data model: it holds the data source a graph shows. The renderer is not rebuilt.
package oracle.adf.view.faces.bi.model;

public class GraphDataModel {
    private Object dataSource;

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

}
