/*
 * A label for one class, drawn in that class's palette colour, that shows either a status text or
 * hits and false positives against the class's row count.
 */
package ac.ooechs.classify.ui;

import javax.swing.JLabel;

/**
 * Shows how well one class is being classified.
 */
public class ClassStatusBox extends JLabel {

	public int classID;
	protected int count;

	public ClassStatusBox(int classID, int count) {
		this.classID = classID;
		this.count = count;
		setForeground(ClassColours.getColour(classID));
		setStatus("Waiting");
	}

	public void update(int hits, int FP) {
		setText("Class " + classID + ": " + hits + " / " + count + ", FP: " + FP);
	}

	public void setStatus(String status) {
		setText("Class " + classID + " (" + count + "): " + status);
	}
}
