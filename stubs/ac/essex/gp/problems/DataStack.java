package ac.essex.gp.problems;

/**
 * Stand-in for the GP engine's DataStack (the engine can't be had): what a program execution
 * passes between its nodes.
 */
public class DataStack {

	/** Set by any node that reads an input; cleared before each execution. */
	public boolean usesImaging;

	public double value;
}
