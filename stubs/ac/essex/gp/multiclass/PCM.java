package ac.essex.gp.multiclass;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the GP engine's program classification map (the engine can't be had). The range
 * min..max of a program's raw output is cut into slots (outputs beyond it fall in the end slots).
 * Each slot takes the class of most weight among the training outputs in it, a tie going to the
 * preferred class; an empty slot takes the class of the nearest slot that has outputs.
 */
public abstract class PCM implements Serializable {

	protected Vector<CachedOutput> cache = new Vector<CachedOutput>();
	protected double min, max;
	protected int[] slotClass;
	protected int preferredClass = -1;

	protected PCM(double min, double max, int slots) {
		this.min = min;
		this.max = max;
		slotClass = new int[slots];
	}

	public void addResult(double rawOutput, int expectedClass) {
		addResult(rawOutput, expectedClass, 1);
	}

	public void addResult(double rawOutput, int expectedClass, double weight) {
		cache.add(new CachedOutput(rawOutput, expectedClass, weight));
	}

	public Vector<CachedOutput> getCachedResults() {
		return cache;
	}

	public void clearCachedResults() {
		cache.clear();
	}

	protected int getSlot(double rawOutput) {
		int slot = (int) Math.floor((rawOutput - min) / (max - min) * slotClass.length);
		return Math.max(0, Math.min(slotClass.length - 1, slot));
	}

	@SuppressWarnings("unchecked")
	public void calculateThresholds() {
		int n = slotClass.length;
		Hashtable<Integer, Double>[] weights = new Hashtable[n];
		for (CachedOutput o : cache) {
			int s = getSlot(o.rawOutput);
			if (weights[s] == null) weights[s] = new Hashtable<Integer, Double>();
			weights[s].merge(o.expectedClass, o.weight, Double::sum);
		}
		int[] label = new int[n];
		for (int s = 0; s < n; s++) {
			if (weights[s] == null) continue;
			double most = -1;
			for (Map.Entry<Integer, Double> e : weights[s].entrySet()) {
				if (e.getValue() > most || (e.getValue() == most && e.getKey() == preferredClass)) {
					most = e.getValue();
					label[s] = e.getKey();
				}
			}
		}
		for (int s = 0; s < n; s++) {
			int nearest = -1;
			for (int t = 0; t < n; t++) {
				if (weights[t] != null && (nearest < 0 || Math.abs(t - s) < Math.abs(nearest - s))) nearest = t;
			}
			slotClass[s] = nearest < 0 ? 0 : label[nearest];
		}
	}

	public int getClassFromOutput(double rawOutput) {
		return slotClass[getSlot(rawOutput)];
	}
}
