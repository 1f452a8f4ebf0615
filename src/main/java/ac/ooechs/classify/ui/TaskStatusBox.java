package ac.ooechs.classify.ui;

import ac.ooechs.classify.tasks.DistributedTask;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Shows the name and best fitness of a running task.
 */
public class TaskStatusBox extends JLabel {

	public TaskStatusBox() {
		deactivate();
	}

	public void update(DistributedTask t) {
		setForeground(t.color);
		setText(t.getName() + ": " + (t.lowestFitness == Double.MAX_VALUE ? "-" : String.valueOf(t.lowestFitness)));
	}

	public void deactivate() {
		setForeground(Color.GRAY);
		setText("Idle");
	}
}
