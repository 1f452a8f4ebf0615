package ac.essex.gp.nodes;

/** Stand-in GP node (the engine can't be had): the smaller of a and b. */
public class Min extends BinaryNode {

	protected double op(double a, double b) {
		return Math.min(a, b);
	}

	protected String java() {
		return "Math.min(%1$s, %2$s)";
	}
}
