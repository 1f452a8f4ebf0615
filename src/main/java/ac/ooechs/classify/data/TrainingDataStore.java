/*
 * Holds training rows grouped by class ID; put replaces any earlier vector for that ID, and get
 * returns null for an unknown ID.
 */
package ac.ooechs.classify.data;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains a store of training data as classID -> Data[]
 * 
 */
public class TrainingDataStore {
	
	Hashtable<Integer, Vector<Data>> store;
	
	public TrainingDataStore() {
		store = new Hashtable<Integer, Vector<Data>>(10);
	}
	
	public void put(int classID, Vector<Data> data) {
		// Hashtable rejects null values, so a null vector makes the put below throw
		// NullPointerException.
		if (data == null) System.err.println("Data is null. NPE on its way");
		store.put(classID, data);
	} 
	
	public Vector<Data> get(int classID) {
		return store.get(classID);
	}
}
