package ac.essex.gp.multiclass;

/**
 * Stand-in for the GP engine's BetterDRS (the engine can't be had): the slots span the range of
 * the finite training outputs.
 */
public class BetterDRS extends PCM {

	public BetterDRS() {
		this(100, -1);
	}

	/** classID wins the slots where it ties with another class. */
	public BetterDRS(int slots, int classID) {
		super(0, 0, slots);
		preferredClass = classID;
	}

	public void calculateThresholds() {
		min = Double.MAX_VALUE;
		max = -Double.MAX_VALUE;
		for (CachedOutput o : cache) {
			if (!Double.isFinite(o.rawOutput)) continue;
			min = Math.min(min, o.rawOutput);
			max = Math.max(max, o.rawOutput);
		}
		super.calculateThresholds();
	}
}
