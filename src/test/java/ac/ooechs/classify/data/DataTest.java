/*
 * Tests reading rows from text files. A header and a blank line are skipped, commas or spaces
 * separate values, class names that differ only in case share an ID, training and testing agree on
 * IDs, and a bad value fails the read.
 */
package ac.ooechs.classify.data;

import ac.ooechs.classify.data.io.CSVDataReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import static org.junit.Assert.*;

public class DataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Vector<Data> read(String text) throws Exception {
		File f = folder.newFile();
		Files.writeString(f.toPath(), text);
		return new CSVDataReader(f).getData();
	}

	@Test
	public void readsRowsAndGivesTrainingAndTestingTheSameClassIDs() throws Exception {
		// Owl and owl must share an ID, and the blank line yields no row, so three rows remain.
		Vector<Data> training = read("x,y,class\n1,2,Owl\n\n3,4,hawk\n5,6,owl\n");
		Vector<Data> testing = read("7 8 hawk\n");
		DataStatistics trainingStatistics = new DataStatistics(training);
		new DataStatistics(testing);

		assertEquals(3, training.size());
		assertArrayEquals(new double[]{3, 4}, training.elementAt(1).values, 0);
		int owl = training.elementAt(0).classID, hawk = training.elementAt(1).classID;
		assertEquals(owl, training.elementAt(2).classID);
		assertEquals(hawk, testing.elementAt(0).classID);
		assertEquals(Arrays.asList(owl, hawk), trainingStatistics.getClassIDs());
		assertEquals(2, trainingStatistics.getClassCount(owl));
	}

	/**
	 * Counting the header as the first row that does not parse, the value two makes a second, and
	 * the read must throw.
	 */
	@Test(expected = RuntimeException.class)
	public void aSecondBadRowStopsTheRead() throws Exception {
		read("x,y,class\n1,2,owl\n1,two,owl\n");
	}
}
