package ac.essex.gp.nodes.ercs;

import java.util.Random;

/** Stand-in GP constant (the engine can't be had): a percentage from 0 to 1, in hundredths. */
public class PercentageERC extends ERC {

	protected double draw(Random random) {
		return random.nextInt(101) / 100.0;
	}
}
