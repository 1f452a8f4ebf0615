package ac.ooechs.classify.classifier.gp;

import ac.essex.ooechs.imaging.commons.fast.FastStatistics;

import java.util.Hashtable;

public class ParameterStatistics {

	/**
	 * Prints the statistics kept for each setting, one line a setting.
	 */
	public static void printResults(Hashtable<String, FastStatistics> stats) {
		for (String key : stats.keySet()) {
			FastStatistics f = stats.get(key);
			System.out.println(key + ": min=" + f.getMin() + ", max=" + f.getMax() + ", mean=" + f.getMean() + ", sd=" + f.getStandardDeviation());
		}
	}
}
