package ac.ooechs.classify.classifier;

import ac.essex.gp.individuals.Individual;
import ac.ooechs.classify.classifier.gp.GPLearner;
import ac.ooechs.classify.data.Data;

import java.io.Serializable;

/**
 * Classifies with one evolved program.
 */
public class GPClassifier implements Classifier, Serializable {

	/** The class the program was evolved to detect, 0 for all classes */
	public int classID;
	protected Individual ind;

	public GPClassifier(int classID, Individual ind) {
		this.classID = classID;
		this.ind = ind;
	}

	public int classify(Data d) {
		return new GPLearner(ind).classify(d, null);
	}
}
