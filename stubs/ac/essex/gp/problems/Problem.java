package ac.essex.gp.problems;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;

/**
 * Stand-in for the GP engine's Problem (the engine can't be had): what Evolve asks of a problem.
 */
public abstract class Problem {

	public abstract String getName();

	/** Registers the nodes; called once at the start of a run. */
	public abstract void initialise(Evolve e, GPParams params);

	public abstract void customiseParameters(GPParams params);

	/** Sets the individual's fitness, lower is better. */
	public abstract void evaluate(Individual ind, DataStack data, Evolve e);
}
