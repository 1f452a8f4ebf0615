/*
 * A three-row panel for one GP server: the client's name, a status line and a progress bar from 0
 * to 100. onStart resets the bar, update shows each generation's figures, and onFinish fills the
 * bar.
 */
package ac.ooechs.classify.ui;

import ac.essex.gp.cluster.GPClient;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows the progress of the GP run on one server.
 */
public class GPStatusBox extends JPanel {

	protected JLabel title, status;
	protected JProgressBar bar;

	public GPStatusBox(SuperClassifierResultsFrame frame, GPClient client) {
		super(new GridLayout(3, 1));
		title = new JLabel(client.toString());
		status = new JLabel("Waiting");
		bar = new JProgressBar(0, 100);
		add(title);
		add(status);
		add(bar);
	}

	public void setColor(Color c) {
		bar.setForeground(c);
	}

	public void setName(String name) {
		super.setName(name);
		title.setText(name);
	}

	public void onStart() {
		status.setText("Started");
		bar.setValue(0);
	}

	/** progress is a fraction from 0 to 1 */
	public void update(int generation, double fitness, int evaluations, int seconds, double progress) {
		status.setText("Gen: " + generation + ", fitness: " + fitness + ", evals: " + evaluations + ", " + seconds + " s");
		// progress is scaled to the bar's 0 to 100 range and truncated, so 0.456 shows as 45.
		bar.setValue((int) (progress * 100));
	}

	public void onFinish() {
		status.setText("Finished");
		bar.setValue(100);
	}
}
