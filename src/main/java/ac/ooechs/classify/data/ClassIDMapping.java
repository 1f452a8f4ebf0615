/*
 * Gives each distinct class name a positive integer ID in order of first appearance, starting at
 * 1, and writes that ID into the Data row's classID.
 */
package ac.ooechs.classify.data;

import java.util.Hashtable;

public class ClassIDMapping {

	private int counter = 1; 
	public Hashtable<String, Integer> mappings;

	public ClassIDMapping() {
		reset();
	}

	public void add(Data d) {
		Integer classID = mappings.get(d.getClassName());
		if (classID == null) {
			classID = counter;
			counter++;
			mappings.put(d.getClassName(), classID);
		}

		d.classID = classID;
	}

	public void reset() {
		mappings = new Hashtable<String, Integer>(10);
		counter = 1;
	}
}
