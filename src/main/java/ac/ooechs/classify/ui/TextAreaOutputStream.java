/*
 * Appends written bytes to a text area: a single byte becomes one char, and an array is decoded
 * with the platform's default charset.
 */
package ac.ooechs.classify.ui;

import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * Appends everything written to it to a text area.
 */
public class TextAreaOutputStream extends OutputStream {

	protected JTextArea textArea;

	public TextAreaOutputStream(JTextArea textArea) {
		this.textArea = textArea;
	}

	public void write(int b) {
		textArea.append(String.valueOf((char) b));
	}

	public void write(byte[] b, int off, int len) {
		textArea.append(new String(b, off, len));
	}
}
