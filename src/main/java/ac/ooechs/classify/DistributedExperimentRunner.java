package ac.ooechs.classify;

import ac.essex.gp.cluster.GPClient;
import ac.essex.gp.individuals.Individual;
import ac.essex.ooechs.imaging.commons.fast.FastStatistics;
import ac.ooechs.classify.classifier.MulticlassGPClassifier;
import ac.ooechs.classify.data.io.DataReader;
import ac.ooechs.classify.tasks.DistributedTask;
import ac.ooechs.classify.tasks.TaskController;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs an experiment as tasks spread over the GP servers, and tells a listener how it goes.
 */
public abstract class DistributedExperimentRunner implements TaskController, Runnable {

	protected DataReader training, testing;
	protected SuperClassifierListener listener;
	/** Handed to the listener at the end; runners that build no classifier leave it null */
	protected MulticlassGPClassifier classifier;

	protected Vector<GPClient> servers = new Vector<GPClient>(), freeServers;
	protected int timePerTask, maxSimultaneousRuns = 1;
	/** Tasks not yet started, running and finished */
	protected Vector<DistributedTask> tasks, running, finished;
	protected volatile boolean stopped;

	public abstract String getVersion();

	public abstract void generateClassifier() throws IOException;

	public abstract void saveClassifier(File f);

	public abstract int estimateRuntime(int numClasses, int numServers, int runTime);

	public abstract Vector<DistributedTask> getReadyTasks(Vector<DistributedTask> tasks);

	public void setListener(SuperClassifierListener listener) {
		this.listener = listener;
	}

	/**
	 * @param timePerTask in seconds
	 */
	public void setup(Vector<GPClient> servers, int timePerTask, int maxSimultaneousRuns, DataReader training, DataReader testing) {
		this.servers = servers;
		this.timePerTask = timePerTask;
		this.maxSimultaneousRuns = maxSimultaneousRuns;
		this.training = training;
		this.testing = testing;
	}

	/** Runs the experiment in a new thread. */
	public void start() {
		new Thread(this).start();
	}

	public void run() {
		stopped = false;
		tasks = new Vector<DistributedTask>();
		running = new Vector<DistributedTask>();
		finished = new Vector<DistributedTask>();
		freeServers = new Vector<GPClient>(servers);
		try {
			generateClassifier();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e.toString());
		}
		listener.onFinished(classifier);
	}

	public void addTask(DistributedTask task) {
		tasks.add(task);
	}

	/**
	 * Starts the ready tasks, at most maxSimultaneousRuns at once, sharing the free servers among
	 * them, until every task is done. After a stop no further task starts, and this returns once
	 * the running ones are done.
	 */
	public synchronized void runTasks() {
		while (!running.isEmpty() || (!stopped && !tasks.isEmpty())) {
			int n = 0;
			if (!stopped) {
				Vector<DistributedTask> ready = getReadyTasks(tasks);
				n = Math.min(Math.min(ready.size(), maxSimultaneousRuns - running.size()), freeServers.size());
				for (int i = 0; i < n; i++) {
					final DistributedTask task = ready.elementAt(i);
					Vector<GPClient> share = new Vector<GPClient>(freeServers.subList(0, freeServers.size() / (n - i)));
					freeServers.removeAll(share);
					task.allocateServers(share);
					tasks.remove(task);
					running.add(task);
					new Thread() {
						public void run() {
							task.performTask();
						}
					}.start();
				}
			}
			// Nothing runs and nothing can start: the tasks left wait for tasks that never ran.
			if (running.isEmpty()) break;
			if (n > 0) onTasksUpdated();
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public synchronized void onTaskFinished(DistributedTask task, Vector<GPClient> clients) {
		freeServers.addAll(clients);
		running.remove(task);
		finished.add(task);
		onTasksUpdated();
		notifyAll();
	}

	public void onTasksUpdated() {
		listener.onTasksUpdated(new Vector<DistributedTask>(running));
	}

	public int getTimePerTask() {
		return timePerTask;
	}

	/** Ends the running GP runs early; no further task starts. */
	public synchronized void stopLearning() {
		stopped = true;
		for (GPClient c : servers) c.stop();
	}

	/**
	 * Reports the fitness of the clients' best programs, overall and per problem, and returns the
	 * best of them.
	 */
	public Individual processClients(Vector<GPClient> clients, int classID) {
		FastStatistics fitness = new FastStatistics();
		Hashtable<String, FastStatistics> stats = new Hashtable<String, FastStatistics>();
		Individual best = null;
		for (GPClient c : clients) {
			Individual ind = c.getBestIndividual();
			if (ind == null) continue;
			fitness.addData(ind.getKozaFitness());
			stats.computeIfAbsent(c.getProblem().getName(), k -> new FastStatistics()).addData(ind.getKozaFitness());
			if (best == null || ind.getKozaFitness() < best.getKozaFitness()) best = ind;
		}
		listener.onGPFitnessStatistics(classID, fitness, stats);
		return best;
	}
}
