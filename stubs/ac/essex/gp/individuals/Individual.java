package ac.essex.gp.individuals;

import ac.essex.gp.multiclass.PCM;
import ac.essex.gp.problems.DataStack;
import ac.essex.gp.tree.Node;

import java.io.Serializable;

/**
 * Stand-in for the GP engine's Individual (the engine can't be had): a program tree with its
 * fitness (lower is better) and the map from its output to a class.
 */
public class Individual implements Serializable {

	public Node tree;
	protected double kozaFitness = Double.MAX_VALUE, alternativeFitness;
	protected int hits, mistakes;
	protected PCM pcm;

	public Individual(Node tree) {
		this.tree = tree;
	}

	public double execute(DataStack data) {
		data.usesImaging = false;
		return tree.execute(data);
	}

	public void setKozaFitness(double fitness) {
		kozaFitness = fitness;
	}

	public double getKozaFitness() {
		return kozaFitness;
	}

	public void setWorstFitness() {
		kozaFitness = Double.MAX_VALUE;
	}

	public void setAlternativeFitness(double fitness) {
		alternativeFitness = fitness;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getHits() {
		return hits;
	}

	public void setMistakes(int mistakes) {
		this.mistakes = mistakes;
	}

	public void setPCM(PCM pcm) {
		this.pcm = pcm;
	}

	public PCM getPCM() {
		return pcm;
	}

	public String toJava() {
		return "return " + tree.toJava() + ";";
	}
}
