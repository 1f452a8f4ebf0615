/*
 * Tests the GP classification problems on small synthetic data. It covers a multiclass problem and
 * a one-class detector that are each evolved briefly, a boosted detection problem, the scorer that
 * rates a classifier, and the fitness the problems give a fixed program returning the first
 * feature. classes builds three separable classes from a seeded generator, so each run sees the
 * same rows.
 */
package ac.ooechs.classify.classifier.gp;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.problems.DataStack;
import ac.ooechs.classify.classifier.Classifier;
import ac.ooechs.classify.classifier.GPClassifier;
import ac.ooechs.classify.data.Data;
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.data.io.CSVDataReader;
import ac.ooechs.classify.experiments.DRSExperiments;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;

import static org.junit.Assert.*;

public class GPProblemsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	DRSExperiments scorer = new DRSExperiments();

	/** Class i % 3 + 1 has its first feature in [i % 3, i % 3 + 1); the second is noise. */
	static Vector<Data> classes(int rows) {
		// Seeding with the row count makes every call with the same count return the same rows.
		Random random = new Random(rows);
		Vector<Data> data = new Vector<Data>();
		for (int i = 0; i < rows; i++) {
			data.add(row(i % 3 + 1, i % 3 + random.nextDouble(), random.nextDouble()));
		}
		return data;
	}

	static Data row(int classID, double... values) {
		// The ID is set by hand, so these rows do not depend on the shared class mapping.
		Data d = new Data(values, "c" + classID);
		d.classID = classID;
		return d;
	}

	/** Evaluates the program that returns the first feature. */
	static Individual evaluate(ac.essex.gp.problems.Problem problem) {
		Individual ind = new Individual(new DataValueTerminal(0));
		problem.evaluate(ind, new DataStack(), null);
		return ind;
	}

	@Test
	public void multiclassProblemEvolvesAndPrintsTheBestProgram() throws Exception {
		StringBuilder text = new StringBuilder();
		// Written as two values and the class name separated by spaces, then read back as a
		// training file would be.
		for (Data d : classes(60)) text.append(d.values[0] + " " + d.values[1] + " " + d.className + "\n");
		File f = folder.newFile("training.ssv");
		Files.writeString(f.toPath(), text);
		Vector<Data> data = new CSVDataReader(f).getData();
		// Building the statistics registers the class names with the shared mapping.
		new DataStatistics(data);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures printed output so the per-generation and final lines can be checked.
		System.setOut(new PrintStream(printed));
		Evolve e = new Evolve(new GPMulticlassClassificationProblem(new ProblemSettings(1, 2357, 2), data));
		e.run();
		System.setOut(out);

		assertTrue(printed.toString().contains("Generation 0: fitness "));
		assertTrue(printed.toString().contains("Best program: fitness " + e.getBestIndividual().getKozaFitness()));
		assertTrue(scorer.test(new GPClassifier(0, e.getBestIndividual()), data) > 0.9);
	}

	@Test
	public void oneClassDetectorTellsItsClassFromTheRest() {
		GPClassificationProblem problem = new GPClassificationProblem(2, -1, new ProblemSettings(1), classes(90));
		Evolve e = new Evolve(problem, new ConsoleListener(0));
		e.run();
		GPClassifier c = new GPClassifier(2, e.getBestIndividual());
		int right = 0;
		Vector<Data> testing = classes(60);
		// A row counts as right when answering 2 and being class 2 agree, so rejecting rows of
		// other classes counts too.
		for (Data d : testing) if ((c.classify(d) == 2) == (d.classID == 2)) right++;
		assertTrue(right > 0.9 * testing.size());
	}

	@Test
	public void boostedDetectorsClassifySamples() {
		Vector<Data> data = classes(90);
		// Only class 1 keeps its ID; every other row becomes class 0, the no-class answer.
		for (Data d : data) if (d.classID != 1) d.classID = 0;
		BoostedDetectionProblem boosted = new BoostedDetectionProblem(new GPClassificationProblem(1, -1, new ProblemSettings(1), data));
		boosted.train(2);
		int right = 0;
		for (Data d : data) if (boosted.classify(d) == d.classID) right++;
		assertTrue(right > 0.9 * data.size());
	}

	@Test
	public void scoresCountOnlyClassesAboveZero() {
		Vector<Data> data = new Vector<Data>();
		data.add(row(1, 1));
		data.add(row(0, 0));
		data.add(row(2, 1));
		data.add(row(0, 2));
		// The extra weight sits on a class 0 row, which the expected score ignores.
		data.elementAt(3).weight = 1.5f;
		Classifier c = d -> (int) d.values[0];
		// Of the two rows with a class above zero, the class 1 row is right and the class 2 row,
		// answered 1, is wrong, giving 0.5.
		assertEquals(0.5f, scorer.test(c, data), 0);
		assertArrayEquals(new int[]{1, 2}, scorer.getHits(c, data));
	}

	@Test
	public void drsMethodChoosesHowOutputsMapToClasses() {
		Vector<Data> data = new Vector<Data>();
		for (int classID = 1; classID <= 3; classID++) {
			// Two rows per class, whose first feature is the class over ten: 0.1, 0.2 and 0.3.
			data.add(row(classID, classID / 10.0));
			data.add(row(classID, classID / 10.0));
		}
		// BasicDRS's fixed slots put 0.1 to 0.3 in one slot: one class of three is right.
		Individual basic = evaluate(new GPMulticlassClassificationProblem(new ProblemSettings(1, 1, 1), data));
		// Two of the six rows right leaves an error of 4/6.
		assertEquals(4 / 6.0, basic.getKozaFitness(), 1e-6);
		// BetterDRS spreads its slots over the outputs; outputs between them take the nearest.
		Individual better = evaluate(new GPMulticlassClassificationProblem(new ProblemSettings(1, 1, 2), data));
		assertEquals(0, better.getKozaFitness(), 0);
		GPClassifier c = new GPClassifier(0, better);
		// 0.13 lies nearer 0.1 than 0.2, 0.27 lies nearer 0.3, and 9, above every slot, takes the
		// top one.
		assertEquals(1, c.classify(row(0, 0.13)));
		assertEquals(3, c.classify(row(0, 0.27)));
		assertEquals(3, c.classify(row(0, 9)));
	}

	@Test
	public void detectorFitnessSumsWeightedClassErrorRatesAndSkipsZeroWeights() {
		Vector<Data> data = new Vector<Data>();
		for (int i = 0; i < 3; i++) data.add(row(5, 0));
		data.add(row(5, 1));
		data.add(row(1, 1));
		data.add(row(1, 0));
		// A weight of 0 drops the class 1 row at 0 from the fitness.
		data.lastElement().weight = 0;
		// The slot at 1 ties and goes to class 1: a quarter of the rest is wrong.
		assertEquals(0.25, evaluate(new GPClassificationProblem(1, -1, new ProblemSettings(1), data)).getKozaFitness(), 1e-6);
		// Weighed, the class 5 row at 1 outweighs the class 1 row there, which is then all wrong.
		data.elementAt(3).weight = 2;
		assertEquals(Double.MAX_VALUE, evaluate(new GPClassificationProblem(1, -1, new ProblemSettings(1), data)).getKozaFitness(), 0);

		// Keeps the three class 5 rows at 0 and adds a single class 1 row at 0.
		data.setSize(3);
		data.add(row(1, 0));
		// The only class 1 row falls where the rest are more.
		assertEquals(Double.MAX_VALUE, evaluate(new GPClassificationProblem(1, -1, new ProblemSettings(1), data)).getKozaFitness(), 0);
	}
}
