package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.Evolve;
import ac.essex.gp.params.GPParams;

import java.io.Serializable;
import java.util.Vector;

/**
 * The settings of one GP run: its time limit, random seed and DRS method.
 */
public class ProblemSettings implements Serializable {

	/** In seconds */
	public int maxTime;
	public int seed;
	/** 1 for BasicDRS, any other value for BetterDRS */
	public int DRSMethod;

	public ProblemSettings(int maxTime) {
		this(maxTime, 2357, 2);
	}

	public ProblemSettings(int maxTime, int seed, int DRSMethod) {
		this.maxTime = maxTime;
		this.seed = seed;
		this.DRSMethod = DRSMethod;
	}

	public ProblemSettings copy() {
		return new ProblemSettings(maxTime, seed, DRSMethod);
	}

	public void setSeed(int seed) {
		this.seed = seed;
	}

	public void apply(Evolve e) {
		e.setSeed(seed);
	}

	public void apply(GPParams params) {
		params.setTimeLimit(maxTime);
	}

	/**
	 * @return one default setting with the given time limit, in seconds
	 */
	public static Vector<ProblemSettings> getProblemSettings(int time) {
		Vector<ProblemSettings> settings = new Vector<ProblemSettings>();
		settings.add(new ProblemSettings(time));
		return settings;
	}

	public String toString() {
		return "time=" + maxTime + "s, seed=" + seed + ", DRS=" + DRSMethod;
	}
}
