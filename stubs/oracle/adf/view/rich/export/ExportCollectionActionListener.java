// Stand-in for the host framework's export of a collection (af:exportCollectionActionListener): when its command
// acts, it writes the rows of the table that its exportedId names (relative to the command), as an Excel HTML
// document: its title, the rendered columns' headers, and for each row each column's value (its first value
// holder), to the response as an attachment under its file name; the response is then complete. Of a tree or tree
// table, each node is a row (under its parent, the whole tree) and its node stamp is the first column.
package oracle.adf.view.rich.export;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.component.UIXTree;

public class ExportCollectionActionListener implements ActionListener, Serializable {
    private static final long serialVersionUID = 1L;
    private final ValueExpression exportedId;
    private final ValueExpression filename;
    private final ValueExpression title;

    public ExportCollectionActionListener(ValueExpression exportedId, ValueExpression filename, ValueExpression title) {
        this.exportedId = exportedId;
        this.filename = filename;
        this.title = title;
    }

    @Override
    public void processAction(ActionEvent event) {
        FacesContext context = FacesContext.getCurrentInstance();
        ELContext el = context.getELContext();
        UIXCollection table = (UIXCollection) event.getComponent().findComponent(String.valueOf(exportedId.getValue(el)));
        StringBuilder html = new StringBuilder("<html><head><title>").append(escape(title.getValue(el)))
                                                                     .append("</title></head><body><table><tr>");
        List<UIComponent> columns = new ArrayList<>(table.getChildren());
        if (table.getFacet("nodeStamp") != null) {
            columns.add(0, table.getFacet("nodeStamp"));
        }
        for (UIComponent column : columns) {
            if (column.isRendered()) {
                html.append("<th>").append(escape(column.getAttributes().get("headerText"))).append("</th>");
            }
        }
        html.append("</tr>");
        Object key = table.getRowKey();
        table.setRowKey(null);
        writeRows(table, columns, html);
        table.setRowKey(key);
        ExternalContext external = context.getExternalContext();
        external.setResponseContentType("application/vnd.ms-excel");
        external.setResponseHeader("Content-Disposition", "attachment; filename=\"" + filename.getValue(el) + "\"");
        try {
            Writer out = external.getResponseOutputWriter();
            out.write(html.append("</table></body></html>").toString());
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the export", e);
        }
        context.responseComplete();
    }

    /** Writes the rows of the collection's current level; of a tree, each node's children follow it. */
    private static void writeRows(UIXCollection table, List<UIComponent> columns, StringBuilder html) {
        for (int row = 0; setRowIndex(table, row); row++) {
            html.append("<tr>");
            for (UIComponent column : columns) {
                if (column.isRendered()) {
                    Object value = column instanceof ValueHolder ? ((ValueHolder) column).getValue() : null;
                    for (UIComponent child : column.getChildren()) {
                        if (child instanceof ValueHolder && value == null) {
                            value = ((ValueHolder) child).getValue();
                        }
                    }
                    html.append("<td>").append(escape(value)).append("</td>");
                }
            }
            html.append("</tr>");
            if (table instanceof UIXTree && ((UIXTree) table).isContainer()) {
                ((UIXTree) table).enterContainer();
                writeRows(table, columns, html);
                ((UIXTree) table).exitContainer();
            }
        }
    }

    /** Makes the row of this index current; false past the last row. */
    private static boolean setRowIndex(UIXCollection table, int row) {
        table.setRowIndex(row);
        return table.isRowAvailable();
    }

    private static String escape(Object value) {
        return value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
