package ac.essex.gp.multiclass;

/**
 * Stand-in for the GP engine's CachedOutput (the engine can't be had): one training output of a
 * program.
 */
public class CachedOutput {

	public double rawOutput;
	public int expectedClass;
	public double weight;

	public CachedOutput(double rawOutput, int expectedClass, double weight) {
		this.rawOutput = rawOutput;
		this.expectedClass = expectedClass;
		this.weight = weight;
	}
}
