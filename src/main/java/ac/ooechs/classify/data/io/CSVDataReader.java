/*
 * Reads a CSV file into Data rows, taking every cell but the last as a double column value and the
 * last cell as the class name.
 */
package ac.ooechs.classify.data.io;

import ac.essex.ooechs.imaging.commons.util.CSVReader;
import ac.ooechs.classify.data.Data;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class CSVDataReader implements DataReader {

	protected File inputFile;
	
	public CSVDataReader(File inputFile) {
		this.inputFile = inputFile;
	}

	public Vector<Data> getData() throws IOException {
		CSVReader c = new CSVReader(inputFile);
		Vector<Data> data = new Vector<Data>(100);
		int errors = 0;
		
		while (c.hasMoreLines()) {
			Vector<String> row = c.getLine();
			try {
				// A row with n cells yields n-1 values; an empty row gives a negative size, which
				// throws and counts as a failed row.
				double[] values = new double[row.size()-1];
				for (int i=0; i<values.length; i++) {
					values[i] = c.getDouble(i);
				}
				String classID = c.getString(values.length);
				data.add(new Data(values, classID));
			} catch (Exception e) {
				// The first failed row is skipped; any later failure aborts the whole read with a
				// RuntimeException.
				if (errors == 0) {
					errors++;
				} else {
					throw new RuntimeException(e);
				}
			}
		}
		
		return data;
	}
}
