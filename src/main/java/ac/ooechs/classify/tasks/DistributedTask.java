package ac.ooechs.classify.tasks;

import ac.essex.gp.cluster.GPClient;
import ac.ooechs.classify.classifier.gp.ProblemSettings;

import java.awt.Color;
import java.util.Vector;

/**
 * Creates a "task", which is a single run of the GP process, distributed over multiple processors.
 */
public abstract class DistributedTask {
	
	protected Vector<GPClient> clients;
	protected TaskController controller; 
	protected DistributedTask depends; // This task should be waited for before running
	public Color color;
	/**
	 * Lower fitness is better. Starting at MAX_VALUE means the first report is always recorded.
	 */
	public double lowestFitness = Double.MAX_VALUE;
	
	protected boolean finished = false;

	/**
	 * Counts clients that have started but not yet finished or failed. performTask waits for it to
	 * reach 0.
	 */
	private int activeRuns;
	
	public DistributedTask(TaskController c, Color color) {
		this.color = color;
		controller = c;
	}
	
	
	/** Allocates the servers to this task */
	public void allocateServers(Vector<GPClient> clients) {
		this.clients = clients;
		
	}
	
	/** Registers that a thread has run this task */
	private synchronized void registerThread() {
		activeRuns++;
	}
	
	public void setDependsOn(DistributedTask task) {
		this.depends = task;
	}
	
	/** Deregisters that a thread has run this task */
	public synchronized void deregisterThread() {
		activeRuns--;
		
		// Wakes performTask, which is waiting on this object.
		if (activeRuns == 0) notify();
	}

	public boolean readyToExecute() {
		if (depends == null) return true;
		return depends.finished;
	}
	
	
	/** Checks to see if this is the lowest fitness, and then updates the parent windows that a change has taken place */
	public synchronized void updateFitness(double fitness) {
		// Only a strict improvement notifies the controller.
		if (fitness < lowestFitness) {
			lowestFitness = fitness;
			controller.onTasksUpdated();
		}
	}
	
	public String getName() {
		return toString();
	}

	/** Initializes anything required */
	public boolean init() { return true; }
	
	abstract public void startClient(GPClient client, ProblemSettings settings);
	
	/** This should deregister the clients and get the best fitness result from processClients with something like:
	 *
	 *	processClients(clients, -1);
	 *
	 */
	abstract public void taskFinished(Vector<GPClient> clients);
	
	
	public Vector<ProblemSettings> getProblemSettings(int numClients) {
		return ProblemSettings.getProblemSettings(controller.getTimePerTask());
	}
	
	
	/**
	 * Holds this object's lock until wait(), so deregisterThread calls from fast clients block
	 * until every client is registered. This means activeRuns cannot reach 0 early.
	 */
	public synchronized void performTask() {
		
		Vector<ProblemSettings> problemSettings = getProblemSettings(clients.size());
		
		int problemSettingsCounter = 0;
		
		int seed = 2357; // Incremented each time all problem settings have been handed out
		for (int i=0; i<clients.size(); i++) {
			GPClient gpClient = clients.elementAt(i);
			
			// Settings are reused round-robin when there are fewer settings than clients. With 2
			// settings and 5 clients, the seeds are 2357, 2358, 2358, 2359, 2359.
			ProblemSettings p = problemSettings.elementAt(problemSettingsCounter);

			problemSettingsCounter++;
			if (problemSettingsCounter >= problemSettings.size()) {
				problemSettingsCounter = 0;
				
				seed++;
			}
			
			// Set up the problem according to the above specs
			ProblemSettings p2 = p.copy();
			p2.setSeed(seed);
			startClient(gpClient, p2);
			
			registerThread();
		}

		try {
			// If interrupted, the wait is logged and the task goes on to finish anyway.
			while (activeRuns > 0) wait();
		} catch (InterruptedException e) {
			System.err.println("Task was interrupted");
		}

		// Take care of when a task finishes and then update the GUIs etc
		taskFinished(clients);
		
		// Set only after taskFinished, so dependent tasks start only once results exist.
		finished = true;
		
		controller.onTaskFinished(this, clients);
	}
}
