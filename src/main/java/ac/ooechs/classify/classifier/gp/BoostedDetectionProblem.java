/*
 * Adapts a GP classification problem to AdaBoost. The training data serves as the sample set. Each
 * weak learner comes from a full GP evolution run on weights written into that shared data, and
 * wraps the best program found.
 */
package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.Evolve;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.ooechs.adaboost.AdaBoost;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;

public class BoostedDetectionProblem extends AdaBoost {
    protected GPClassificationProblem problem;

    public BoostedDetectionProblem(GPClassificationProblem problem) {
        this.problem = problem;
    }

    public AdaBoostSample[] getSamples() {
        AdaBoostSample[] samples = new AdaBoostSample[problem.trainingData.size()];

        for (int i = 0; i < problem.trainingData.size(); i++) {
            samples[i] = problem.trainingData.elementAt(i);
        }

        return samples;
    }

    protected AdaBoostLearner weakLearn(AdaBoostSample[] adaBoostSamples, double[] weights) {
        // Weights are written by position into the same Data objects the problem evaluates, so
        // weight i must belong to training sample i.
        for (int i = 0; i < weights.length; i++) {
            problem.trainingData.elementAt(i).weight = (float) weights[i];
        }

        Evolve e = new Evolve(problem, new ConsoleListener(ConsoleListener.LOW_VERBOSITY));
        e.run();
        return new GPLearner(e.getBestIndividual());
    }
}
