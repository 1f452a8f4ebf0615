package ac.ooechs.classify.data;

import ac.essex.ooechs.adaboost.AdaBoostSample;

import java.io.Serializable;

/**
 * Stores individual rows of the training or testing data
 *
 */
public class Data extends AdaBoostSample  implements Serializable {
	
	/** Contains the values of the individual columns */
	public double[] values;
	
	/** Contains the class name of this data */
	public String className;
	
	/** Contains the class id of this data */
	public int classID = -1;
	
	/** The weight for AdaBoost classification */
	public float weight;
	
	/**
	 * Constructs a new data structure 
	 * 
	 * @param data - the values of the columns
	 * @param className - the class name of this data element
	 */
	public Data(double[] data, String className) {
		super(null);
		this.values = data;
		// Trimmed and lower-cased so that "Cat " and "cat" map to the same class ID.
		this.className = className.trim().toLowerCase();
		// Every row starts with weight 1.
		weight = 1;
	}
	
	/**
	 * @return the number of columns this data includes
	 */
	public int getColumnCount() {
		return values.length;
	}

	@Override
	public Object getData() {
		return values;
	}
	
	/**
	 * Stays -1 until a ClassIDMapping has assigned this row's class ID.
	 */
	public int getLabel() {
		return classID;
	}
	
	public String getClassName() {
		return className;
	}
}
