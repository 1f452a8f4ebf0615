package ac.ooechs.classify.ui;

import java.awt.Color;

/**
 * A fixed palette of colours, one per class.
 */
public class ClassColours {

	protected static final Color[] colours = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.MAGENTA, Color.ORANGE, Color.CYAN, Color.PINK, Color.DARK_GRAY};

	/** Any index works, negatives included. */
	public static Color getColour(int i) {
		return colours[Math.floorMod(i, colours.length)];
	}
}
