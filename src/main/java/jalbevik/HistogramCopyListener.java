/*
 * Copies the histogram chart to the clipboard with a left-aligned title, then blanks the title so
 * the on-screen chart shows none.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.HorizontalAlignment;

final class HistogramCopyListener implements ActionListener {
    private Histogram histogram;

    HistogramCopyListener(Histogram histogram) {
        this.histogram = histogram;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.histogram.chartPanel.getChart().getTitle().setHorizontalAlignment(HorizontalAlignment.LEFT);
        this.histogram.chartPanel.getChart().setTitle(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang));
        // The text comes from component 1 of the chart panel's great-grandparent, which must be a
        // BorderPanel or this cast throws.
        TextTitle title = new TextTitle(((BorderPanel)this.histogram.chartPanel.getParent().getParent().getParent().getComponent(1)).title.getText());
        title.setPaint(CColor.colorFG);
        title.setHorizontalAlignment(HorizontalAlignment.LEFT);
        this.histogram.chartPanel.getChart().setTitle(title);
        this.histogram.chartPanel.repaint();
        // The title is set before doCopy so it is in the copied image, and cleared only after the
        // copy.
        this.histogram.chartPanel.doCopy();
        this.histogram.chartPanel.getChart().setTitle(new TextTitle(""));
    }
}
