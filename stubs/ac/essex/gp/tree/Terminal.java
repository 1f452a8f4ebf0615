package ac.essex.gp.tree;

/**
 * Stand-in for the GP engine's Terminal (the engine can't be had): a node without children.
 */
public abstract class Terminal extends Node {

	public Terminal() {
		super(0);
	}
}
