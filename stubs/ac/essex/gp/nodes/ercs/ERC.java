package ac.essex.gp.nodes.ercs;

import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;

import java.util.Random;

/**
 * Stand-in for the GP engine's ephemeral random constants (the engine can't be had): each new
 * node in a tree draws its own value, which its copies keep.
 */
public abstract class ERC extends Terminal {

	protected double value;

	protected abstract double draw(Random random);

	public Node create() {
		ERC e = (ERC) super.create();
		e.value = value;
		return e;
	}

	public Node fresh(Random random) {
		ERC e = (ERC) super.create();
		e.value = draw(random);
		return e;
	}

	public double execute(DataStack data) {
		return debugger.record(data.value = value);
	}

	public String toJava() {
		return String.valueOf(value);
	}
}
