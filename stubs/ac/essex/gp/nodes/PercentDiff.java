package ac.essex.gp.nodes;

/** Stand-in GP node (the engine can't be had): how far a differs from b, as a fraction of b. */
public class PercentDiff extends BinaryNode {

	protected double op(double a, double b) {
		return (a - b) / b;
	}

	protected String java() {
		return "((%1$s - %2$s) / %2$s)";
	}
}
