package jalbevik;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

final class HistogramChartMouseListener implements ChartMouseListener {
	private Histogram histogram;

	HistogramChartMouseListener(Histogram histogram) {
		this.histogram = histogram;
	}

	public void chartMouseClicked(ChartMouseEvent event) {
	}

	public void chartMouseMoved(ChartMouseEvent event) {
	}
}
