package ac.ooechs.classify.tasks;

import ac.essex.gp.cluster.GPClient;

import java.util.Vector;

/**
 * Enclosing class that takes care of scheduling and controlling tasks
 * 
 */
public interface TaskController {

	/** Called when the tasks are updated, so that the enclosing window can update itself as appropriate */
	public abstract void onTasksUpdated();

	/** Returns the amount of time allocated to each task, in seconds */
	public int getTimePerTask();
	
	/**
	 * Called by performTask after taskFinished has run and the task is marked finished.
	 */
	public void onTaskFinished(DistributedTask distributedTask,
			Vector<GPClient> clients);
	
	

}
