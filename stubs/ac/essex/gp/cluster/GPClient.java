package ac.essex.gp.cluster;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.problems.Problem;

/**
 * Stand-in for the client of a remote GP server (the server can't be had): nothing is contacted.
 * start() evolves the problem in this process, in a thread of its own, and reports to the
 * listener as the server would.
 */
public class GPClient {

	private static int clients = 0;

	protected int id;
	protected String host;
	protected Problem problem;
	protected GPClientListener listener;
	protected Evolve evolve;

	public GPClient(String host) {
		this.host = host;
		synchronized (GPClient.class) {
			id = clients++;
		}
	}

	/** 0, 1, 2... in the order the clients were made. */
	public int getID() {
		return id;
	}

	public void setProblem(Problem problem) {
		this.problem = problem;
	}

	public Problem getProblem() {
		return problem;
	}

	public void setListener(GPClientListener listener) {
		this.listener = listener;
	}

	public void start() {
		evolve = new Evolve(problem, new ConsoleListener(0) {
			public void onGeneration(Evolve e) {
				listener.onStatusUpdate(e.generation, e.getBestIndividual().getKozaFitness(), e.evaluations, e.getSecondsElapsed());
			}
		}) {
			public void run() {
				try {
					super.run();
				} catch (RuntimeException e) {
					GPClient.this.listener.onServerError(e.toString());
					return;
				}
				GPClient.this.listener.onFinish(getBestIndividual());
			}
		};
		evolve.start();
	}

	public Individual getBestIndividual() {
		return evolve.getBestIndividual();
	}

	/** Ends the running evolution early; it finishes with the best program so far. */
	public void stop() {
		if (evolve != null) evolve.stopEvolving();
	}

	public String toString() {
		return host;
	}
}
