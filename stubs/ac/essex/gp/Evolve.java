package ac.essex.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Node;

import java.util.Random;
import java.util.Vector;

/**
 * Stand-in for the GP engine (the engine can't be had): a plain generational GP. It builds a
 * ramped half-and-half population from the registered nodes, has the problem evaluate each
 * program, and breeds by tournament selection, subtree crossover and mutation, keeping the best,
 * until the time limit or a stop.
 */
public class Evolve extends Thread {

	/** Programs read their inputs from static fields, so evaluations in this process take turns. */
	private static final Object evaluating = new Object();

	protected Problem problem;
	protected ConsoleListener listener;
	protected GPParams params = new GPParams();
	protected Random random = new Random();
	protected Individual best;
	protected long startTime;
	protected volatile boolean stopped;
	public int generation, evaluations;

	public Evolve(Problem problem) {
		this(problem, new ConsoleListener(ConsoleListener.LOW_VERBOSITY));
	}

	public Evolve(Problem problem, ConsoleListener listener) {
		this.problem = problem;
		this.listener = listener;
	}

	public void setSeed(long seed) {
		random = new Random(seed);
	}

	/** Ends the run after the program being evaluated; the best so far stays. */
	public void stopEvolving() {
		stopped = true;
	}

	public Individual getBestIndividual() {
		return best;
	}

	public int getSecondsElapsed() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	protected boolean finished() {
		return stopped || System.currentTimeMillis() - startTime >= params.getTimeLimit() * 1000L;
	}

	public void run() {
		startTime = System.currentTimeMillis();
		problem.initialise(this, params);
		problem.customiseParameters(params);
		DataStack data = new DataStack();
		Individual[] population = new Individual[params.populationSize];
		for (int i = 0; i < population.length; i++) {
			// depths 2 to 6, full and grown trees in turn
			population[i] = new Individual(build(2 + i % 5, i % 2 == 0));
		}
		while (true) {
			for (Individual ind : population) {
				if (best != null && finished()) break;
				synchronized (evaluating) {
					problem.evaluate(ind, data, this);
				}
				evaluations++;
				if (best == null || ind.getKozaFitness() < best.getKozaFitness()) best = ind;
			}
			listener.onGeneration(this);
			if (finished()) break;
			Individual[] next = new Individual[population.length];
			next[0] = best;
			for (int i = 1; i < next.length; i++) {
				Node part = random.nextDouble() < 0.9 ? pick(select(population).tree).copy() : build(random.nextInt(4), false);
				Node tree = graft(select(population).tree.copy(), part);
				next[i] = tree.size() > params.maxSize ? select(population) : new Individual(tree);
			}
			population = next;
			generation++;
		}
		listener.onFinish(this);
	}

	/** A random tree; a full one has functions down to the given depth. */
	protected Node build(int depth, boolean full) {
		boolean function = depth > 0 && (full || random.nextBoolean());
		Vector<Node> nodes = function ? params.functions : params.terminals;
		Node n = nodes.elementAt(random.nextInt(nodes.size())).fresh(random);
		for (int i = 0; i < n.child.length; i++) n.child[i] = build(depth - 1, full);
		return n;
	}

	/** The fittest of three taken at random. */
	protected Individual select(Individual[] population) {
		Individual winner = null;
		for (int i = 0; i < 3; i++) {
			Individual ind = population[random.nextInt(population.length)];
			if (winner == null || ind.getKozaFitness() < winner.getKozaFitness()) winner = ind;
		}
		return winner;
	}

	protected Vector<Node> nodes(Node tree, Vector<Node> list) {
		list.add(tree);
		for (Node c : tree.child) nodes(c, list);
		return list;
	}

	protected Node pick(Node tree) {
		Vector<Node> list = nodes(tree, new Vector<Node>());
		return list.elementAt(random.nextInt(list.size()));
	}

	/** Puts part in place of a random subtree of tree. */
	protected Node graft(Node tree, Node part) {
		Node target = pick(tree);
		if (target == tree) return part;
		for (Node n : nodes(tree, new Vector<Node>())) {
			for (int i = 0; i < n.child.length; i++) if (n.child[i] == target) n.child[i] = part;
		}
		return tree;
	}
}
