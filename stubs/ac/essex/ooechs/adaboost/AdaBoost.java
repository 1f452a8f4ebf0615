package ac.essex.ooechs.adaboost;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the AdaBoost library (the library can't be had): AdaBoost.M1. Each round trains a
 * weak learner on the weighted samples, weights it by log((1 - error) / error) and makes the
 * samples it got right lighter; training stops early once a learner is no better than chance or
 * makes no mistakes. classify() is the weighted vote of the learners.
 */
public abstract class AdaBoost {

	protected Vector<AdaBoostLearner> learners = new Vector<AdaBoostLearner>();
	protected Vector<Double> alphas = new Vector<Double>();

	public abstract AdaBoostSample[] getSamples();

	protected abstract AdaBoostLearner weakLearn(AdaBoostSample[] samples, double[] weights);

	public void train(int rounds) {
		AdaBoostSample[] samples = getSamples();
		double[] weights = new double[samples.length];
		java.util.Arrays.fill(weights, 1.0 / samples.length);
		for (int round = 0; round < rounds; round++) {
			AdaBoostLearner learner = weakLearn(samples, weights);
			boolean[] right = new boolean[samples.length];
			double error = 0;
			for (int i = 0; i < samples.length; i++) {
				right[i] = learner.classify(samples[i], null) == samples[i].getLabel();
				if (!right[i]) error += weights[i];
			}
			if (error >= 0.5) break;
			learners.add(learner);
			alphas.add(Math.log((1 - error) / Math.max(error, 1e-10)));
			if (error == 0) break;
			double total = 0;
			for (int i = 0; i < samples.length; i++) {
				if (right[i]) weights[i] *= error / (1 - error);
				total += weights[i];
			}
			for (int i = 0; i < samples.length; i++) weights[i] /= total;
		}
	}

	/** The label with the largest sum of learner weights. */
	public int classify(AdaBoostSample sample) {
		Hashtable<Integer, Double> votes = new Hashtable<Integer, Double>();
		for (int i = 0; i < learners.size(); i++) {
			votes.merge(learners.elementAt(i).classify(sample, null), alphas.elementAt(i), Double::sum);
		}
		int label = 0;
		double most = -1;
		for (Map.Entry<Integer, Double> e : votes.entrySet()) {
			if (e.getValue() > most) {
				most = e.getValue();
				label = e.getKey();
			}
		}
		return label;
	}
}
