package ac.ooechs.classify;

import ac.essex.ooechs.imaging.commons.fast.FastStatistics;
import ac.ooechs.classify.classifier.MulticlassGPClassifier;
import ac.ooechs.classify.evaluation.ClassifierTestResults;
import ac.ooechs.classify.tasks.DistributedGPClientListener;
import ac.ooechs.classify.tasks.DistributedTask;
import ac.ooechs.classify.ui.GPStatusBox;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Hears what a DistributedExperimentRunner is doing.
 */
public interface SuperClassifierListener {

	/** The status box of the server with the given ID */
	public GPStatusBox getStatusBox(int id);

	public void onStatusUpdate(String message);

	public void onError(String message);

	/** The tasks running now */
	public void onTasksUpdated(Vector<DistributedTask> tasks);

	public void onClassUpdated(int classID, int hits, int FP);

	public void onClassUpdated(int classID, String status);

	public void onGPRunsComplete(int classID, ClassifierTestResults trainingResults, ClassifierTestResults testingResults);

	/** stats, the fitness per problem name, may be null */
	public void onGPFitnessStatistics(int classID, FastStatistics f, Hashtable<String, FastStatistics> stats);

	public void onClassifierUpdated(float trainingPercentage, float testingPercentage, float maxTrain, float maxTest);

	public void onClassifierRefined(float previousPercentage, float afterPercentage);

	public void onListenersUpdated(Vector<DistributedGPClientListener> listeners);

	public void onFinished(MulticlassGPClassifier classifier);
}
