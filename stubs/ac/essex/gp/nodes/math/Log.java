package ac.essex.gp.nodes.math;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

/** Stand-in GP node (the engine can't be had): the natural log, 0 where it is undefined. */
public class Log extends Node {

	public Log() {
		super(1);
	}

	public double execute(DataStack data) {
		double a = child[0].execute(data);
		return a > 0 ? Math.log(a) : 0;
	}

	public String toJava() {
		String a = child[0].toJava();
		return "(" + a + " > 0 ? Math.log(" + a + ") : 0)";
	}
}
