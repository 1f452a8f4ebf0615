package ac.essex.gp.nodes;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/**
 * Stand-in for the GP engine's two-argument nodes (the engine can't be had).
 */
public abstract class BinaryNode extends Node {

	public BinaryNode() {
		super(2);
	}

	protected abstract double op(double a, double b);

	/** The Java form, with %1$s and %2$s for the two children. */
	protected abstract String java();

	public double execute(DataStack data) {
		return op(child[0].execute(data), child[1].execute(data));
	}

	public String toJava() {
		return String.format(java(), child[0].toJava(), child[1].toJava());
	}
}
