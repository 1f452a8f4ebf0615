package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/** Stand-in GP node (the engine can't be had): e to the power a, a capped at 100 so it stays finite. */
public class Exp extends Node {

	public Exp() {
		super(1);
	}

	public double execute(DataStack data) {
		return Math.exp(Math.min(child[0].execute(data), 100));
	}

	public String toJava() {
		return "Math.exp(Math.min(" + child[0].toJava() + ", 100))";
	}
}
