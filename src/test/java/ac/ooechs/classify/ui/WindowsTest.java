/*
 * Drives the settings and results windows end to end against a local server. It covers two full
 * runs checked by their console output and saved classifiers, a stop partway through, rejected
 * inputs, and a results window fed each listener call by hand. Before every test the settings
 * frame is rebuilt, with error dialogs turned into a list, one server, and fresh training and
 * testing files.
 */
package ac.ooechs.classify.ui;

import ac.essex.gp.cluster.GPClient;
import ac.essex.ooechs.imaging.commons.fast.FastStatistics;
import ac.ooechs.classify.classifier.GPClassifier;
import ac.ooechs.classify.data.Data;
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.data.io.CSVDataReader;
import ac.ooechs.classify.evaluation.ClassifierTestResults;
import ac.ooechs.classify.experiments.DRSExperiments;
import ac.ooechs.classify.tasks.DistributedGPClientListener;
import ac.ooechs.classify.tasks.DistributedTask;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import static org.junit.Assert.*;

public class WindowsTest {

	/** The only server in this JVM, so its ID, 0, matches its status box. */
	static GPClient server = new GPClient("127.0.0.1");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Messages the settings window would otherwise have shown in a dialog.
	 */
	Vector<String> errors = new Vector<String>();
	DRSExperiments runner = new DRSExperiments();
	SuperClassifierSettingsFrame settings;

	@Before
	public void openSettings() throws Exception {
		settings = new SuperClassifierSettingsFrame(runner) {
			public void error(String message) {
				errors.add(message);
			}
		};
		settings.addServer(server);
		settings.trainingFile.setFile(write("training.ssv"));
		settings.testingFile.setFile(write("testing.ssv"));
	}

	/** A header, then cats with a small first value and dogs with a large one. */
	String write(String name) throws Exception {
		StringBuilder text = new StringBuilder("size weight animal\n");
		// Even rows are cats with a first value of i % 5, from 0 to 4; odd rows are dogs with 10
		// plus i % 5, from 10 to 14; the second value is i % 3. For i = 3 the line is 13 0 dog.
		for (int i = 0; i < 40; i++) text.append(i % 2 * 10 + i % 5 + " " + i % 3 + (i % 2 == 0 ? " cat\n" : " dog\n"));
		File f = folder.newFile(name);
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	SuperClassifierResultsFrame start(String minutes) throws Exception {
		settings.gpRuntime.setText(minutes);
		// Frames open before the click are recorded so the new results window can be told apart.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// The click runs on the event thread and, on success, opens the results window there
		// before invokeAndWait returns; null means no window opened.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				settings.start.doClick();
			}
		});
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SuperClassifierResultsFrame && !before.contains(f)) return (SuperClassifierResultsFrame) f;
		}
		return null;
	}

	/** Waits for Start to come back, then for the window's own updates. */
	void awaitFinish(SuperClassifierResultsFrame results) throws Exception {
		while (!settings.start.isEnabled()) Thread.sleep(100);
		// An empty task queued behind the window's pending updates, so they have all run before
		// the status is read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
		assertTrue(results.status.getText().startsWith("Finished at: "));
	}

	@Test(timeout = 60000)
	public void runsBothTasksTwiceAndSavesTheirClassifiers() throws Exception {
		for (int run = 0; run < 2; run++) {
			// 0.02 minutes is 1 second per task.
			SuperClassifierResultsFrame results = start("0.02");
			awaitFinish(results);
			String console = results.gpResults.getText();
			// Each of the two tasks, one per DRS method, prints its statistics.
			assertTrue(console.contains("Statistics for Task: Solving Problem, DRS: 1\n"));
			assertTrue(console.contains("Statistics for Task: Solving Problem, DRS: 2\n"));
			assertTrue(console.contains("Fitness Min: "));
		}

		File saved = folder.newFile();
		runner.saveClassifier(saved);
		// The saved file holds a vector of two classifiers, each of which must score above 0.9 on
		// the training data.
		Vector<?> classifiers = (Vector<?>) new ObjectInputStream(new FileInputStream(saved)).readObject();
		Vector<Data> data = new CSVDataReader(new File(settings.trainingFile.getFile())).getData();
		// Registering the rows read afresh keeps class IDs matching those used in training.
		new DataStatistics(data);
		assertEquals(2, classifiers.size());
		for (Object c : classifiers) assertTrue(runner.test((GPClassifier) c, data) > 0.9);
	}

	@Test(timeout = 30000)
	public void stopEndsTheRunningTaskAndStartsNoOther() throws Exception {
		// A one-minute runtime leaves time to stop while the first task runs.
		SuperClassifierResultsFrame results = start("1");
		while (!results.getStatusBox(0).status.getText().startsWith("Gen")) Thread.sleep(100);
		// Stop is pressed once server 0 reports a generation. The first task still reports its
		// statistics, and the second never starts.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				results.stop.doClick();
			}
		});
		awaitFinish(results);
		assertTrue(results.gpResults.getText().contains("Statistics for Task: Solving Problem, DRS: 1\n"));
		assertFalse(results.gpResults.getText().contains("DRS: 2\n"));
	}

	@Test
	public void refusesABadRuntimeOrAMissingFile() throws Exception {
		// Neither click gets past the checks, the first for its runtime and the second for the
		// missing file, so Start stays enabled.
		start("one");
		settings.trainingFile.setFile(folder.getRoot() + "/missing.ssv");
		start("1");
		assertEquals(2, errors.size());
		assertTrue(settings.start.isEnabled());
	}

	@Test
	public void resultsWindowShowsWhatARunnerReports() throws Exception {
		Vector<Data> data = new CSVDataReader(new File(settings.trainingFile.getFile())).getData();
		// A runner whose start does nothing, so the window receives only the calls made below.
		SuperClassifierResultsFrame results = new SuperClassifierResultsFrame(settings, new DRSExperiments() {
			public void start() {}
		}, new DataStatistics(data));
		int cat = data.elementAt(0).classID;
		FastStatistics fitness = new FastStatistics();
		fitness.addData(0.25);
		Hashtable<String, FastStatistics> stats = new Hashtable<String, FastStatistics>();
		stats.put("Classification", fitness);
		// A classifier that answers cat for every row is right on the 20 cats among 40 rows, which
		// is 50%.
		ClassifierTestResults half = new ClassifierTestResults(d -> cat, data);

		results.onStatusUpdate("Loading the data");
		results.onError("No data");
		results.onTasksUpdated(new Vector<DistributedTask>());
		results.onClassUpdated(cat, 15, 2);
		results.onClassUpdated(cat + 1, "Learning");
		results.onGPRunsComplete(cat, half, half);
		results.onGPFitnessStatistics(cat, fitness, null);
		results.onGPFitnessStatistics(cat, fitness, stats);
		results.onClassifierUpdated(0.5f, 0.25f, 1, 1);
		results.onClassifierRefined(0.5f, 0.75f);
		results.onListenersUpdated(new Vector<DistributedGPClientListener>(Arrays.asList(new DistributedGPClientListener(null))));
		results.onFinished(null);
		awaitFinish(results);

		assertEquals(Arrays.asList("No data"), errors);
		assertTrue(results.gpResults.getText().contains("Loading the data\n"));
		assertTrue(results.gpResults.getText().contains("Training: 50.0\n"));
		assertTrue(results.gpResults.getText().contains("Fitness Mean: 0.25\n"));
		assertTrue(results.gpResults.getText().contains("Classification: min=0.25"));
		assertTrue(results.gpResults.getText().contains("Now: 0.75\n"));
		assertTrue(results.classifierResults.getText().contains("Training: 50.00%"));
		assertTrue(results.classStatusBoxes.elementAt(0).getText().contains("15"));
		assertTrue(results.classStatusBoxes.elementAt(1).getText().contains("Learning"));
		assertEquals("Idle", results.taskStatusBoxes.elementAt(0).getText());
		assertEquals("Started", results.getStatusBox(0).status.getText());
		// A window also opens with no runner at all.
		assertTrue(new SuperClassifierResultsFrame(settings, null, new DataStatistics(data)).isVisible());
	}
}
