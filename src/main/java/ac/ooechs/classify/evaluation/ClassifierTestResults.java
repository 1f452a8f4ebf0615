package ac.ooechs.classify.evaluation;

import ac.ooechs.classify.classifier.Classifier;
import ac.ooechs.classify.data.Data;

import java.util.Vector;

/**
 * How well a classifier does on a set of data.
 */
public class ClassifierTestResults {

	protected int correct, total;

	public ClassifierTestResults(Classifier c, Vector<Data> data) {
		for (Data d : data) {
			if (c.classify(d) == d.classID) correct++;
		}
		total = data.size();
	}

	/**
	 * @return the percentage classified correctly, from 0 to 100
	 */
	public float getPercentageCorrect() {
		return 100f * correct / total;
	}
}
