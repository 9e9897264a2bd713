/*
 * Draws a vertical bar chart of counts, one bar per label, with series 0 painted yellow and a
 * HighlightBarRenderer given the two chosen indices. The constructor builds the dataset from the
 * parallel labels and values arrays, styles the chart with the current CColor theme, and marks the
 * bars at firstIndex and secondIndex with rotated yellow text. JFreeChart's own popup menu is
 * removed in favour of a one-item copy menu. The copy listener and the chart mouse listener both
 * receive this panel.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class Histogram extends JPanel {
	private float scale = CommonMethods.getScale();
	/**
	 * Parallel to values: labels[i] is the category of values[i], so labels must have at least
	 * values.length entries.
	 */
	private String[] labels;
	private int[] values;
	ChartPanel chartPanel;
	JPopupMenu popupMenu;
	/**
	 * Indices of the bars that receive the annotations; both must be below the number of distinct
	 * labels because they index the dataset's column keys.
	 */
	private int firstIndex;
	private int secondIndex;
	private String primaryLabel;
	private String secondaryLabel;

	public Histogram(String[] labels, int[] values, int firstIndex, int secondIndex, String primaryLabel,
			String secondaryLabel) {
		setLayout(new BorderLayout());
		this.labels = labels;
		this.values = values;
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
		this.primaryLabel = primaryLabel;
		this.secondaryLabel = secondaryLabel;
		 CategoryDataset dataset = createDataset();
		final JFreeChart chart = ChartFactory.createBarChart(SQLiteAPI.getTranslate("Histogram", Jalbevik.lang), "", "", 
				dataset, PlotOrientation.VERTICAL, true, true, false);

		chartPanel = new ChartPanel(chart);
		this.add(chartPanel);
		
		// Removes the default JFreeChart popup so only popupMenu with its copy item is offered;
		// the menu is held in a field so code given this panel can reach it.
		chartPanel.setPopupMenu(null);

		popupMenu=new JPopupMenu();
		JMenuItem menuCopy = new JMenuItem(SQLiteAPI.getTranslate("Copy Histogram", Jalbevik.lang));
		popupMenu.add(menuCopy);

		menuCopy.addActionListener(new HistogramCopyListener(this));	 
 
		chartPanel.setMouseZoomable(false);
		chartPanel.addChartMouseListener(new HistogramChartMouseListener(this));
		chart.setBackgroundPaint(CColor.colorBG2);
		
		final CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(CColor.gradientPaint2);
		plot.setDomainGridlinePaint(CColor.colorFG);
		plot.setRangeGridlinePaint(CColor.colorFG);
		// Replaces the plot's default renderer, so the bar settings applied further down act on
		// this object.
		HighlightBarRenderer highlightRenderer=new HighlightBarRenderer(this,firstIndex,secondIndex);
		plot.setRenderer(highlightRenderer);
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Integer tick units, so a range axis of counts shows whole-number ticks only.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setAxisLinePaint(CColor.colorFG);
		rangeAxis.setLabelPaint(CColor.colorFG);
		rangeAxis.setTickLabelPaint(CColor.colorFG);
		rangeAxis.setTickMarkPaint(CColor.colorFG);
		rangeAxis.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
 
		final BarRenderer renderer =(BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		renderer.setShadowVisible(false);
		renderer.setBarPainter(new StandardBarPainter());
		
		 
		// When both indices name the same bar, one annotation joins the two labels, such as "B  A"
		// for secondary B and primary A, instead of two texts drawn on one spot.
		if(firstIndex == secondIndex) {
			// The text sits at 15 percent of the range axis upper bound, for example at 6 when the
			// axis tops out at 40, and the 270 degree rotation turns it vertical.
			CategoryTextAnnotation cta= new CategoryTextAnnotation(secondaryLabel+"  "+primaryLabel,dataset.getColumnKeys().get(firstIndex).toString(),plot.getRangeAxis().getUpperBound()*0.15);
			cta.setCategoryAnchor(CategoryAnchor.MIDDLE);
			cta.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			cta.setTextAnchor(TextAnchor.BOTTOM_CENTER);
			cta.setPaint(Color.YELLOW);
			cta.setRotationAngle(270*Math.PI/180);
			plot.addAnnotation(cta);
		} 
		else {
			CategoryTextAnnotation secondaryAnnotation= new CategoryTextAnnotation(secondaryLabel,dataset.getColumnKeys().get(secondIndex).toString(),plot.getRangeAxis().getUpperBound()*0.15);
			secondaryAnnotation.setCategoryAnchor(CategoryAnchor.MIDDLE);
			secondaryAnnotation.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			secondaryAnnotation.setTextAnchor(TextAnchor.BOTTOM_CENTER);
			secondaryAnnotation.setPaint(Color.YELLOW);
			secondaryAnnotation.setRotationAngle(270*Math.PI/180);
			CategoryTextAnnotation primaryAnnotation= new CategoryTextAnnotation(primaryLabel,dataset.getColumnKeys().get(firstIndex).toString(),plot.getRangeAxis().getUpperBound()*0.15);
			primaryAnnotation.setCategoryAnchor(CategoryAnchor.MIDDLE);
			primaryAnnotation.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			primaryAnnotation.setTextAnchor(TextAnchor.BOTTOM_CENTER);
			primaryAnnotation.setPaint(Color.YELLOW);
			primaryAnnotation.setRotationAngle(270*Math.PI/180); 
			plot.addAnnotation(secondaryAnnotation);
			plot.addAnnotation(primaryAnnotation);
		}
		
		// Series 0 is the only series, since createDataset adds every value under the row key "",
		// so this sets the colour of all bars the renderer paints from the series.
		renderer.setSeriesPaint(0, Color.yellow);

		// Legend and title are hidden, so the translated title passed to createBarChart is never
		// drawn.
		chart.getLegend().setVisible(false);
		chart.getTitle().setVisible(false);

		final CategoryAxis axis = plot.getDomainAxis();
		// Category labels are turned a quarter turn upward, so each label runs vertically under
		// its bar.
		axis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 2.0));
		axis.setAxisLinePaint(CColor.colorFG);
		axis.setLabelPaint(CColor.colorFG);
		axis.setTickLabelPaint(CColor.colorFG);
		axis.setTickMarkPaint(CColor.colorFG);
		axis.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

	}

	/**
	 * Adds one value per index under the row key ""; two equal labels share one column key, and
	 * the later value replaces the earlier, leaving fewer bars than values.
	 */
	private CategoryDataset createDataset() {

		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i <= values.length - 1; i++) {
			dataset.addValue(values[i], "", labels[i]);
		}
		return dataset;

	}

}
