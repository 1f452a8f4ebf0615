package ac.ooechs.classify.data;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Gives each row its class ID and counts the rows of each class.
 */
public class DataStatistics {

	/** Shared by every DataStatistics, so that training and testing data agree on class IDs. */
	protected static ClassIDMapping mapping = new ClassIDMapping();

	protected Hashtable<Integer, Integer> counts = new Hashtable<Integer, Integer>();

	public DataStatistics(Vector<Data> data) {
		for (Data d : data) {
			mapping.add(d);
			counts.merge(d.classID, 1, Integer::sum);
		}
	}

	/**
	 * @return the class IDs found, in ascending order
	 */
	public Vector<Integer> getClassIDs() {
		Vector<Integer> classIDs = new Vector<Integer>(counts.keySet());
		Collections.sort(classIDs);
		return classIDs;
	}

	public int getClassCount(int classID) {
		return counts.getOrDefault(classID, 0);
	}
}
