package ac.essex.gp.interfaces.console;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;

/**
 * Stand-in for the GP engine's console output (the engine can't be had): prints each
 * generation's best and, at the end, the best program; verbosity 0 prints nothing.
 */
public class ConsoleListener {

	public static final int LOW_VERBOSITY = 1;

	protected int verbosity;

	public ConsoleListener(int verbosity) {
		this.verbosity = verbosity;
	}

	public void onGeneration(Evolve e) {
		Individual best = e.getBestIndividual();
		if (verbosity > 0) System.out.println("Generation " + e.generation + ": fitness " + best.getKozaFitness() + ", hits " + best.getHits());
	}

	public void onFinish(Evolve e) {
		Individual best = e.getBestIndividual();
		if (verbosity > 0) System.out.println("Best program: fitness " + best.getKozaFitness() + ", hits " + best.getHits() + "\n" + best.toJava());
	}
}
