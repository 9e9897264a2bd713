/*
 * Holds shared colours in static fields that switchColor() fills; the constructor only calls it
 * and ignores its argument.
 */
package jalbevik;

import java.awt.Color;
import java.awt.GradientPaint;

/**
 * Colours of the style "Bright", which switchColor() sets.
 */
public class CColor {
	public static String style = "Bright";
	public static Color colorFG;
	public static Color colorBG2;
	public static Color colorBG4;
	public static Color colorBG7;
	public static GradientPaint gradientPaint2;

	public CColor(int i) {
		switchColor();
	}

	public static void switchColor() {
		colorFG = new Color(30, 30, 30);
		colorBG2 = new Color(240, 240, 240);
		colorBG4 = new Color(200, 200, 200);
		colorBG7 = new Color(225, 225, 225);
		// The gradient runs from colorBG2 at y 0 to colorBG4 at y 1000, so it must follow both
		// assignments.
		gradientPaint2 = new GradientPaint(0, 0, colorBG2, 0, 1000, colorBG4);
	}
}
