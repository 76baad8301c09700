// Stand-in for the host framework's graph series settings (the renderer is not rebuilt): keeps its color.
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class Series {
    private Color color;

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
