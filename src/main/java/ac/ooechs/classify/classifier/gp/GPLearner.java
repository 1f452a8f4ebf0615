/*
 * Wraps one evolved program as an AdaBoost weak learner, classifying a sample by running the
 * program on its feature array.
 */
package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.problems.DataStack;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;

public class GPLearner extends AdaBoostLearner {
    protected Individual ind;

    public GPLearner(Individual ind) {
        this.ind = ind;
    }

    public int classify(AdaBoostSample sample, Object object) {
        DataStack dataStack = new DataStack();
        DataValueTerminal.currentValues = (double[]) sample.getData();
        double raw = ind.execute(dataStack);
        int result;

        if (ind.getPCM() != null) {
            result = ind.getPCM().getClassFromOutput(raw);
        } else {
            result = (int) raw;
        }

        // Negative classes are clamped to 0; for example, with no PCM a raw output of -2.7
        // truncates to -2 and then becomes 0.
        if (result < 0) {
            result = 0;
        }
        return result;
    }
}
