package ac.essex.gp.nodes;

/** Stand-in GP node (the engine can't be had): the larger of a and b. */
public class Max extends BinaryNode {

	protected double op(double a, double b) {
		return Math.max(a, b);
	}

	protected String java() {
		return "Math.max(%1$s, %2$s)";
	}
}
