/*
 * On a right-click in the chart, opens the histogram's popup menu at the click point inside its
 * chart panel. Mouse moves are ignored.
 */
package jalbevik;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

/**
 * Shows the histogram's copy menu where the chart is right-clicked.
 */
final class HistogramChartMouseListener implements ChartMouseListener {
	private Histogram histogram;

	HistogramChartMouseListener(Histogram histogram) {
		this.histogram = histogram;
	}

	public void chartMouseClicked(ChartMouseEvent event) {
		if (SwingUtilities.isRightMouseButton(event.getTrigger())) {
			// The coordinates come from the underlying AWT mouse event.
			histogram.popupMenu.show(histogram.chartPanel, event.getTrigger().getX(), event.getTrigger().getY());
		}
	}

	public void chartMouseMoved(ChartMouseEvent event) {
	}
}
