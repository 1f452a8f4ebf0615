package ac.essex.gp.nodes;

/** Stand-in GP node (the engine can't be had): the mean of a and b. */
public class Mean extends BinaryNode {

	protected double op(double a, double b) {
		return (a + b) / 2;
	}

	protected String java() {
		return "((%1$s + %2$s) / 2)";
	}
}
