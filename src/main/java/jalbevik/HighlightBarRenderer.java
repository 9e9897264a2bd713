/*
 * Colours bar-chart columns by index: the red column is drawn red, the blue column blue, and every
 * other column yellow, whatever the row.
 */
package jalbevik;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer;

final class HighlightBarRenderer extends BarRenderer {
    private int redColumn;
    private int blueColumn;

    public HighlightBarRenderer(Histogram histogram, int redColumn, int blueColumn) {
        this.redColumn = redColumn;
        this.blueColumn = blueColumn;
    }

    public final Paint getItemPaint(int row, int column) {
        // Each gradient has one point and one colour at both ends, so it paints as a solid fill.
        GradientPaint yellow = new GradientPaint(0.0f, 0.0f, Color.yellow, 0.0f, 0.0f, Color.yellow);
        GradientPaint blue = new GradientPaint(0.0f, 0.0f, Color.BLUE, 0.0f, 0.0f, Color.BLUE);
        GradientPaint red = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, Color.red);
        // Red is tested first, so if both indexes are equal that column comes out red.
        if (column == this.redColumn) {
            return red;
        }
        return column == this.blueColumn ? blue : yellow;
    }
}
