package ac.essex.gp.nodes.ercs;

import java.util.Random;

/** Stand-in GP constant (the engine can't be had): a whole number from 0 to 9. */
public class SmallIntERC extends ERC {

	protected double draw(Random random) {
		return random.nextInt(10);
	}
}
