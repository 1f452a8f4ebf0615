package ac.essex.ooechs.adaboost;

/**
 * Stand-in for the AdaBoost library's sample (the library can't be had): data with a class label.
 */
public abstract class AdaBoostSample {

	protected Object data;

	public AdaBoostSample(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public abstract int getLabel();
}
