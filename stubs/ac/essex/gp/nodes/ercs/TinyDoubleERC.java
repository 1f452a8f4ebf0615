package ac.essex.gp.nodes.ercs;

import java.util.Random;

/** Stand-in GP constant (the engine can't be had): a number from 0 to 0.1. */
public class TinyDoubleERC extends ERC {

	protected double draw(Random random) {
		return random.nextDouble() / 10;
	}
}
