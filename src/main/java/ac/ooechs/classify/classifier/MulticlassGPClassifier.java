package ac.ooechs.classify.classifier;

import ac.ooechs.classify.data.Data;

import java.io.Serializable;
import java.util.Vector;

/**
 * A classifier made of one GPClassifier per class: the first that gives a class decides.
 */
public class MulticlassGPClassifier implements Classifier, Serializable {

	protected Vector<GPClassifier> classifiers;

	public MulticlassGPClassifier(Vector<GPClassifier> classifiers) {
		this.classifiers = classifiers;
	}

	public int classify(Data d) {
		for (GPClassifier c : classifiers) {
			int classID = c.classify(d);
			if (classID != 0) return classID;
		}
		return 0;
	}
}
