/*
 * Relays one GP client's events to its DistributedTask: progress updates the task's lowest fitness
 * and the status box, while finish or a server error deregisters a thread so the waiting task can
 * complete.
 */
package ac.ooechs.classify.tasks;

import ac.essex.gp.cluster.GPClientListener;
import ac.essex.gp.individuals.Individual;
import ac.ooechs.classify.ui.GPStatusBox;

import javax.swing.JOptionPane;

public class DistributedGPClientListener implements GPClientListener {
	
	protected int activeRuns = 0;
	protected GPStatusBox bar = null;
	public DistributedTask t;
	
	public DistributedGPClientListener(DistributedTask t) {
		this.t = t;
	}

	public void setProgressBar(GPStatusBox bar) {
		this.bar = bar;
		bar.onStart();
	}
	
	public void onServerError(String message) {
		JOptionPane.showMessageDialog(null, "Error in one of the server threads: " + message);
		t.deregisterThread();
	}
	
	public void onStatusUpdate(int generation, double fitness, int evaluations, int secondsElapsed) {
		try {
			t.updateFitness(fitness);
			if (bar != null) {
				// Progress is elapsed seconds over the controller's time per task, for example 30
				// of 120 gives 0.25.
				bar.update(generation, fitness, evaluations, secondsElapsed,
						(double) secondsElapsed / t.controller.getTimePerTask());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onFinish(Individual individual) {
		bar.onFinish();
		t.deregisterThread();
	}

}
