/*
 * Learns GP classifiers with two DRS method settings, 1 and 2, by running one distributed task per
 * setting over the same training data. generateClassifier loads both data sets, then queues and
 * runs the tasks through the base runner. Each task hands every client its own problem settings,
 * waits until all clients report back through their listeners, and builds a GPClassifier from the
 * individual that processClients returns. saveClassifier then writes the classifiers of the
 * finished tasks to a file as one serialized vector.
 */
package ac.ooechs.classify.experiments;

import ac.essex.gp.cluster.GPClient;
import ac.essex.gp.individuals.Individual;
import ac.ooechs.classify.DistributedExperimentRunner;
import ac.ooechs.classify.classifier.Classifier;
import ac.ooechs.classify.classifier.GPClassifier;
import ac.ooechs.classify.classifier.gp.GPMulticlassClassificationProblem;
import ac.ooechs.classify.classifier.gp.ProblemSettings;
import ac.ooechs.classify.data.Data;
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.data.TrainingDataStore;
import ac.ooechs.classify.tasks.DistributedGPClientListener;
import ac.ooechs.classify.tasks.DistributedTask;
import ac.ooechs.classify.ui.ClassColours;
import ac.ooechs.classify.ui.GPStatusBox;
import ac.ooechs.classify.ui.SuperClassifierSettingsFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Runs the DRS experiments
 */
public class DRSExperiments extends DistributedExperimentRunner {

	
	
	/**
	 * Filled by generateClassifier; each LearnClassifierTask copies this reference when it is
	 * constructed.
	 */
	protected Vector<Data> trainingData;
	
	protected Vector<Data> testingData;
	
	protected DataStatistics trainingStatistics,
						  testingStatistics;
	
	/**
	 * Opens the settings frame with a client on the local machine, a preset runtime and preset
	 * data files; the frame drives the rest of the run.
	 */
	public static void main(String[] args) {
		SuperClassifierSettingsFrame f = new SuperClassifierSettingsFrame(new DRSExperiments());
		f.addServer(new GPClient("127.0.0.1"));
		f.gpRuntime.setText("1");
		f.trainingFile.setFile("/home/user/Desktop/jasmine-data/sat-training.ssv");
		f.testingFile.setFile("/home/user/Desktop/jasmine-data/sat-test.ssv");
	}
	
	@Override
	public String getVersion() {
		return "DRS Experiments 1.00";
	}

	@Override
	public void generateClassifier() throws IOException {
		// Both readers must be set first; the error goes to the listener and then the run aborts
		// with a RuntimeException.
		if (training == null || testing == null) {
			listener.onError("Training/Testing data not set up!");
			throw new RuntimeException("Training/Testing data not set up");
		}

		listener.onStatusUpdate("Loading the data");
		trainingData = training.getData();
		testingData  = testing.getData();
		
		new DataStatistics(trainingData);
		new DataStatistics(testingData);
		

		// Tasks are built only after the data is loaded, since their constructor captures
		// trainingData; the two tasks differ only in DRS method.
		DistributedTask learnClassTask1 = new LearnClassifierTask(1);
		DistributedTask learnClassTask2 = new LearnClassifierTask(2);
		
		addTask(learnClassTask1);
		addTask(learnClassTask2);
		
		runTasks();
	}
	
	@Override
	public void saveClassifier(File f) {
		Vector<GPClassifier> classifiers = new Vector<GPClassifier>();
		// Every finished task must be a LearnClassifierTask or the cast throws; the classifiers
		// keep the order of the finished list.
		for (DistributedTask task : finished) {
			classifiers.add(((LearnClassifierTask) task).getClassifier());
		}
		// The stream is closed by try-with-resources, and a write failure is reported to the
		// listener instead of being thrown.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(classifiers);
		} catch (IOException e) {
			listener.onError(e.toString());
		}
	}

	@Override
	public int estimateRuntime(int numClasses, int numServers, int runTime) {
		// numClasses plays no part: for example 3 servers with a runtime of 10 give 30.
		return numServers * runTime;
	}
	
	TrainingDataStore store = new TrainingDataStore();

	/**
	 * Task to learn a classifier using a given DRS method
	 *
	 */
	class LearnClassifierTask extends DistributedTask {
		
		/**
		 * Set in taskFinished, so it stays null until the task completes.
		 */
		protected GPClassifier c;
		protected Vector<Data> data;
		protected int DRSMethod;
		
		public LearnClassifierTask(int DRSMethod) {
			super(DRSExperiments.this, ClassColours.getColour(0));
			this.DRSMethod = DRSMethod;
			data = trainingData;
		}
		
		@Override
		public Vector<ProblemSettings> getProblemSettings(int numClients) {
			Vector<ProblemSettings> settings = new Vector<ProblemSettings>();
			// One settings object per client, each with its own seed and this task's DRS method;
			// for example three clients get seeds 2357, 2358 and 2359.
			for (int i=0; i<numClients; i++) {
				ProblemSettings p = new ProblemSettings(getTimePerTask());
				p.maxTime = getTimePerTask();
				p.seed = 2357 + i;
				p.DRSMethod = DRSMethod;
				settings.add(p);
			}
			return settings;
		}
		
		@Override
		public String toString() {
			return "Solving Problem, DRS: " + DRSMethod;
		}

		@Override
		public void startClient(GPClient client, ProblemSettings settings) {
			// Each client solves the full multiclass problem on the training data; its listener
			// deregisters a thread when the client finishes or errors, which lets performTask stop
			// waiting.
			GPMulticlassClassificationProblem p = new GPMulticlassClassificationProblem(settings, data);
			client.setProblem(p);
			DistributedGPClientListener l = new DistributedGPClientListener(this);
			GPStatusBox g = listener.getStatusBox(client.getID());
			g.setColor(ClassColours.getColour(0));
			g.setName(toString());
			l.setProgressBar(g);
			client.setListener(l);
			client.start();
		}

		@Override
		public void taskFinished(Vector<GPClient> clients) {
			System.out.println("Statistics for Task: " + getName());
			// The classifier is built from the individual that processClients picks from all
			// clients, and its hits are counted on the training data.
			Individual ind = processClients(clients, -1);
			c = new GPClassifier(0, ind);
			int[] results = getHits(c, data);
			int TP = results[0],
			    FP = results[1];
			results = getHits(c, data);
		}
		
		
		public GPClassifier getClassifier() {
			return c;
		}
	}

	/**
	 * Returns the tasks in the tasks list that are ready to be executed (ie their dependent tasks have executed). 
	 */
	public Vector<DistributedTask> getReadyTasks(Vector<DistributedTask> tasks) {
		// Keeps task order; a task is ready when it has no dependency or its dependency has
		// finished.
		Vector<DistributedTask> ready = new Vector<DistributedTask>();
		
		for (int i=0; i<tasks.size(); i++) {
			DistributedTask distributedTask = tasks.elementAt(i);
			
			if (distributedTask.readyToExecute()) {
				ready.add(distributedTask);
			}
		}
		
		return ready;
	}

	/**
	 * Returns the share of rows whose predicted class equals classID, for example 45 of 60 gives
	 * 0.75; an empty vector gives 0/0, which is NaN.
	 */
	public synchronized float test(Classifier c, Vector<Data> data) {
		int N = 0, TP = 0;
		for (int i=0; i<data.size(); i++) {
			Data d = data.elementAt(i);
			N++;
			if (c.classify(d) == d.classID) TP++; 
		}
		
		return  (float) TP / N;
	}
	
	/**
	 * Only positive predictions count: a correct one adds 1 to TP, a wrong one adds the row's
	 * weight to FP, and predictions of 0 or less add nothing. Each float weight is added and the
	 * total cut back to int, so two weights of 1.5 give 1, then 3.
	 */
	public synchronized int[] getHits(Classifier c, Vector<Data> data) {
		int TP = 0,
			FP = 0;
		
		for (int i=0; i<data.size(); i++) {
			Data d = data.elementAt(i);
			int r = c.classify(d);
			
			if (r == d.classID) {
				if (r > 0) TP++;
			} else if (r > 0) {
				FP += d.weight; 
			}
		}
		
		return new int[]{TP, FP};
	}

}
