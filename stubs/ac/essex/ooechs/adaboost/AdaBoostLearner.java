package ac.essex.ooechs.adaboost;

/**
 * Stand-in for the AdaBoost library's weak learner (the library can't be had).
 */
public abstract class AdaBoostLearner {

	/** The label this learner gives the sample. */
	public abstract int classify(AdaBoostSample sample, Object object);
}
