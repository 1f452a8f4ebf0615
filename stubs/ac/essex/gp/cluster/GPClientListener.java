package ac.essex.gp.cluster;

import ac.essex.gp.individuals.Individual;

/**
 * Stand-in for the GP engine's client callbacks (the engine can't be had).
 */
public interface GPClientListener {

	/** After each generation, with the best fitness so far. */
	public void onStatusUpdate(int generation, double fitness, int evaluations, int secondsElapsed);

	public void onFinish(Individual individual);

	public void onServerError(String message);
}
