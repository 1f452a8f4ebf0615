package ac.essex.ooechs.imaging.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the imaging library's CSVReader (the library can't be had): reads a file line by
 * line, splitting each line on commas, or on whitespace where a line has none. Blank lines are
 * skipped.
 */
public class CSVReader {

	protected List<String> lines;
	protected int next = 0;
	protected Vector<String> line;

	public CSVReader(File file) throws IOException {
		lines = Files.readAllLines(file.toPath());
		lines.removeIf(String::isBlank);
	}

	public boolean hasMoreLines() {
		return next < lines.size();
	}

	public Vector<String> getLine() {
		String text = lines.get(next++).trim();
		line = new Vector<String>(Arrays.asList(text.split(text.contains(",") ? "\\s*,\\s*" : "\\s+")));
		return line;
	}

	public double getDouble(int i) {
		return Double.parseDouble(line.elementAt(i));
	}

	public String getString(int i) {
		return line.elementAt(i);
	}
}
