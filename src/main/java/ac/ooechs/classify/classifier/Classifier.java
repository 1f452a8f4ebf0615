package ac.ooechs.classify.classifier;

import ac.ooechs.classify.data.Data;

/**
 * Gives a row of data a class ID; 0 where it gives none.
 */
public interface Classifier {

	public int classify(Data d);
}
