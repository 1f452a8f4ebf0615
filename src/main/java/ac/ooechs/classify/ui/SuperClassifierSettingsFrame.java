/*
 * A window that gathers the GP servers, the runtime in minutes, the training and testing files and
 * the number of simultaneous runs, and keeps a runtime estimate current as these change. On Start
 * it checks the inputs, sets up the runner and opens a results window. addServer fills the visible
 * list and the clients vector together, and the clients vector is what the runner receives. Start
 * is disabled once a run is launched.
 */
package ac.ooechs.classify.ui;

import ac.essex.gp.cluster.GPClient;
import ac.ooechs.classify.DistributedExperimentRunner;
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.data.io.CSVDataReader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultCaret;

/**
 * Collects the servers, data files and runtime, then starts the runner.
 */
public class SuperClassifierSettingsFrame extends JFrame implements ActionListener {

	protected DistributedExperimentRunner runner;
	/**
	 * Handed to the runner as its server list, and kept in step with the list model below.
	 */
	public Vector<GPClient> clients = new Vector<GPClient>();
	protected DefaultListModel<GPClient> servers = new DefaultListModel<GPClient>();
	protected JTextField host = new JTextField("127.0.0.1");
	public JTextField gpRuntime = new JTextField();
	public FileField trainingFile = new FileField(), testingFile = new FileField();
	/**
	 * Starts at 1 and ranges from 1 to 16 runs.
	 */
	protected JSpinner simultaneousRuns = new JSpinner(new SpinnerNumberModel(1, 1, 16, 1));
	protected JLabel estimate = new JLabel();
	public JButton start = new JButton("Start");

	public SuperClassifierSettingsFrame(DistributedExperimentRunner runner) {
		this.runner = runner;
		setTitle(runner.getVersion());

		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each press adds a new client for the host typed, so the same host can be added
				// more than once.
				addServer(new GPClient(host.getText()));
			}
		});

		// Without this, text set off the event thread would not move the caret or fire the listener.
		((DefaultCaret) gpRuntime.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		gpRuntime.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// Fires on every edit or caret move, so the estimate follows the runtime as it is
				// typed.
				updateEstimate();
			}
		});

		JPanel fields = new JPanel(new GridLayout(0, 2));
		fields.add(host);
		fields.add(add);
		fields.add(new JLabel("GP runtime (minutes)"));
		fields.add(gpRuntime);
		fields.add(new JLabel("Training file"));
		fields.add(trainingFile);
		fields.add(new JLabel("Testing file"));
		fields.add(testingFile);
		fields.add(new JLabel("Simultaneous runs"));
		fields.add(simultaneousRuns);
		fields.add(estimate);
		fields.add(start);
		start.addActionListener(this);

		Container c = getContentPane();
		c.add(new JScrollPane(new JList<GPClient>(servers)));
		c.add(fields, BorderLayout.SOUTH);

		updateEstimate();
		setSize(400, 500);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
	}

	public void addServer(GPClient c) {
		clients.add(c);
		servers.addElement(c);
		updateEstimate();
	}

	public int getMaxSimultaneousRuns() {
		return (Integer) simultaneousRuns.getValue();
	}

	/**
	 * Converts the minutes typed to whole seconds, so 0.5 becomes 30, and asks the runner for an
	 * estimate with a class count of 0 and the current number of servers. Text that is not a
	 * number shows a dash instead.
	 */
	protected void updateEstimate() {
		try {
			int seconds = (int) (Double.parseDouble(gpRuntime.getText()) * 60);
			estimate.setText("Estimated runtime: " + runner.estimateRuntime(0, clients.size(), seconds) + " s");
		} catch (NumberFormatException e) {
			estimate.setText("Estimated runtime: -");
		}
	}

	public void error(String message) {
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public void actionPerformed(ActionEvent e) {
		double minutes;
		try {
			minutes = Double.parseDouble(gpRuntime.getText());
		} catch (NumberFormatException ex) {
			error("GP runtime must be a number of minutes");
			return;
		}

		// Both paths must name existing plain files, not folders.
		File training = new File(trainingFile.getFile()), testing = new File(testingFile.getFile());
		if (!training.isFile() || !testing.isFile()) {
			error("Training and testing files must exist");
			return;
		}

		if (clients.isEmpty()) {
			error("Add at least one server");
			return;
		}

		try {
			// Counting the training rows registers them with the shared class mapping before the
			// readers reach the runner. An unreadable file ends here in an error dialog, with
			// Start still enabled.
			DataStatistics trainingStatistics = new DataStatistics(new CSVDataReader(training).getData());
			// The runtime is converted to whole seconds and truncated, so 0.02 minutes gives 1
			// second.
			runner.setup(clients, (int) (minutes * 60), getMaxSimultaneousRuns(), new CSVDataReader(training), new CSVDataReader(testing));
			start.setEnabled(false);
			new SuperClassifierResultsFrame(this, runner, trainingStatistics);
		} catch (Exception ex) {
			error(ex.toString());
		}
	}
}
