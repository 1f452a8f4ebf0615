package ac.essex.gp.multiclass;

/**
 * Stand-in for the GP engine's BasicDRS (the engine can't be had): fixed slots of width 1 from
 * -50 to 50.
 */
public class BasicDRS extends PCM {

	public BasicDRS() {
		super(-50, 50, 100);
	}
}
