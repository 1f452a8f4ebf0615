package ac.essex.gp.params;

import ac.essex.gp.tree.Node;

import java.util.Vector;

/**
 * Stand-in for the GP engine's parameters (the engine can't be had): the registered nodes, the
 * time limit and the population size.
 */
public class GPParams {

	public Vector<Node> functions = new Vector<Node>(), terminals = new Vector<Node>();
	public int populationSize = 200;
	/** The largest program, in nodes, that breeding may make. */
	public int maxSize = 60;
	protected int timeLimit = 60;

	public void registerNode(Node node) {
		(node.child.length == 0 ? terminals : functions).add(node);
	}

	/** In seconds. */
	public void setTimeLimit(int seconds) {
		timeLimit = seconds;
	}

	public int getTimeLimit() {
		return timeLimit;
	}
}
