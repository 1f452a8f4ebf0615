package ac.essex.ooechs.imaging.commons.fast;

/**
 * Stand-in for the imaging library's FastStatistics (the library can't be had): running
 * statistics of the values added.
 */
public class FastStatistics {

	protected int n;
	protected double sum, sumOfSquares, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;

	public void addData(double value) {
		n++;
		sum += value;
		sumOfSquares += value * value;
		min = Math.min(min, value);
		max = Math.max(max, value);
	}

	public double getMean() {
		return sum / n;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	/** The population standard deviation. */
	public double getStandardDeviation() {
		double mean = getMean();
		return Math.sqrt(Math.max(0, sumOfSquares / n - mean * mean));
	}
}
