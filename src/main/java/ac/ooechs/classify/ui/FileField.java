/*
 * A panel that pairs a text field holding a file path with a Browse button. Picking a file in the
 * chooser writes its path into the field, and the field's text is the value read back.
 */
package ac.ooechs.classify.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field for a file name, with a button to browse for it.
 */
public class FileField extends JPanel {

	protected JTextField field = new JTextField();

	public FileField() {
		super(new BorderLayout());
		JButton browse = new JButton("Browse");
		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at whatever path is typed so far.
				JFileChooser c = new JFileChooser(getFile());
				if (c.showOpenDialog(FileField.this) == JFileChooser.APPROVE_OPTION) {
					setFile(c.getSelectedFile().getPath());
				}
			}
		});
		add(field);
		add(browse, BorderLayout.EAST);
	}

	public void setFile(String file) {
		field.setText(file);
	}

	public String getFile() {
		return field.getText();
	}
}
