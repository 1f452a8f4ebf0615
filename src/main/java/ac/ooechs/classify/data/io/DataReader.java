/*
 * Supplies a vector of Data rows from some source, possibly throwing IOException.
 */
package ac.ooechs.classify.data.io;

import ac.ooechs.classify.data.Data;

import java.io.IOException;
import java.util.Vector;

public interface DataReader {

	public Vector<Data> getData() throws IOException;
}
