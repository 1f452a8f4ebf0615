package ac.essex.gp.nodes;

/** Stand-in GP node (the engine can't be had): a / b. */
public class Div extends BinaryNode {

	protected double op(double a, double b) {
		return a / b;
	}

	protected String java() {
		return "(%1$s / %2$s)";
	}
}
