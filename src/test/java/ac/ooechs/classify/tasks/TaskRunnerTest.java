/*
 * Checks the runner's scheduling with tasks whose clients only sleep: three servers, at most two
 * runs at once, task b depending on a, and c running longest. The log records each start and each
 * finish with its server count, and the asserts check their order.
 */
package ac.ooechs.classify.tasks;

import ac.essex.gp.cluster.GPClient;
import ac.ooechs.classify.SuperClassifierListener;
import ac.ooechs.classify.classifier.gp.ProblemSettings;
import ac.ooechs.classify.experiments.DRSExperiments;
import org.junit.Test;

import java.awt.Color;
import java.lang.reflect.Proxy;
import java.util.Vector;

import static org.junit.Assert.*;

public class TaskRunnerTest {

	Vector<String> log = new Vector<String>();

	/** Its clients "run" for the given time; it logs its start and, at the end, its server count. */
	class LoggedTask extends DistributedTask {
		String name;
		long millis;

		LoggedTask(TaskController c, String name, long millis) {
			super(c, Color.BLACK);
			this.name = name;
			this.millis = millis;
		}

		/**
		 * Each client's thread sleeps for the task's time, then deregisters.
		 */
		public void startClient(GPClient client, ProblemSettings settings) {
			log.add("start " + name);
			new Thread() {
				public void run() {
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {}
					deregisterThread();
				}
			}.start();
		}

		public void taskFinished(Vector<GPClient> clients) {
			log.add(name + " on " + clients.size());
		}
	}

	@Test(timeout = 10000)
	public void tasksWaitForTheirDependenciesAndShareTheFreeServers() {
		DRSExperiments runner = new DRSExperiments() {
			public void generateClassifier() {
				LoggedTask a = new LoggedTask(this, "a", 200), b = new LoggedTask(this, "b", 200), c = new LoggedTask(this, "c", 1500);
				b.setDependsOn(a);
				addTask(a);
				addTask(b);
				addTask(c);
				runTasks();
			}
		};
		Vector<GPClient> servers = new Vector<GPClient>();
		for (int i = 0; i < 3; i++) servers.add(new GPClient("server" + i));
		// One-second tasks, at most two at once, and no data readers. With two ready tasks and
		// three free servers, a gets 3 / 2 = 1 server and c the remaining 2.
		runner.setup(servers, 1, 2, null, null);
		// A listener whose every method does nothing and returns null.
		runner.setListener((SuperClassifierListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{SuperClassifierListener.class}, (proxy, method, args) -> null));
		// run is called directly, so the test thread waits in runTasks until every task is done.
		runner.run();

		// a and c run at once on 1 and 2 servers; b starts on a's server once a is done.
		assertTrue(log.indexOf("start c") < log.indexOf("a on 1"));
		assertTrue(log.indexOf("a on 1") < log.indexOf("start b"));
		assertTrue(log.indexOf("b on 1") < log.indexOf("c on 2"));
	}
}
