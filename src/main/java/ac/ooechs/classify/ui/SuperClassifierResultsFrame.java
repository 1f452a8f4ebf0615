/*
 * Builds and runs the window for a distributed classifier experiment. It has a status panel with
 * one task box per allowed simultaneous run, an elapsed-time label, one server box per client
 * listed in the settings frame, per-class result boxes, and Stop and Save buttons. The constructor
 * registers the frame as the runner's listener and builds every panel. It opens a console frame
 * that captures System.out, then starts the runner and a once-a-second timer thread that ends
 * after onFinished sets finished. Runner callbacks then update the boxes, matching them by
 * position or by class ID, and append text to the console.
 */
package ac.ooechs.classify.ui;

import ac.essex.ooechs.imaging.commons.fast.FastStatistics;
import ac.ooechs.classify.DistributedExperimentRunner;
import ac.ooechs.classify.SuperClassifierListener;
import ac.ooechs.classify.classifier.MulticlassGPClassifier;
import ac.ooechs.classify.classifier.gp.ParameterStatistics;
import ac.ooechs.classify.data.DataStatistics;
import ac.ooechs.classify.evaluation.ClassifierTestResults;
import ac.ooechs.classify.tasks.DistributedGPClientListener;
import ac.ooechs.classify.tasks.DistributedTask;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class SuperClassifierResultsFrame extends JFrame implements SuperClassifierListener, ActionListener {

	protected JLabel status, timer, classifierResults, classifierMax, bestFitnessLabel;
	protected DistributedExperimentRunner classifier;
	protected JTextArea gpResults;
	protected JButton save, stop;
	/**
	 * Holds one box per settings-frame client, in client order; getStatusBox and
	 * onListenersUpdated both index into it by position.
	 */
	Vector<GPStatusBox> statusBars = new Vector<GPStatusBox>();
	Vector<TaskStatusBox> taskStatusBoxes = new Vector<TaskStatusBox>();
	/**
	 * Filled in the constructor in the order of the training class IDs; callbacks find a box by
	 * scanning for its classID, not by position.
	 */
	Vector<ClassStatusBox> classStatusBoxes;
	
	protected long startTime;
	protected SuperClassifierSettingsFrame f;
	/**
	 * Written by onFinished and read by the timer thread, which checks it once per second and
	 * exits when it is true.
	 */
	protected boolean finished = false;		
	
	@Override
	public GPStatusBox getStatusBox(int id) {
		return statusBars.elementAt(id);
	}
	
	/**
	 * Pairs tasks with boxes by position: with 3 boxes and 2 tasks, boxes 0 and 1 show the tasks
	 * and box 2 is deactivated; tasks beyond the box count are not shown.
	 */
	public void onTasksUpdated(Vector<DistributedTask> tasks) {
		for (int i = 0; i < taskStatusBoxes.size(); i++) {
			TaskStatusBox taskStatusBox = taskStatusBoxes.elementAt(i);
			
			if (i < tasks.size()) {
				taskStatusBox.update(tasks.elementAt(i));
			} else {
				taskStatusBox.deactivate();
			}
		}
	}
		
	public SuperClassifierResultsFrame(final SuperClassifierSettingsFrame s, DistributedExperimentRunner c, DataStatistics trainingStatistics) {
		this.f = s;
		this.classifier = c;
		if (classifier!=null) classifier.setListener(this);
		this.startTime = System.currentTimeMillis();
		
		Container c1 = getContentPane();
		
		JPanel statusPane = new JPanel();
		statusPane.setBorder(BorderFactory.createTitledBorder("Status"));
		statusPane.setPreferredSize(new Dimension(-1, 120));
		statusPane.setLayout(new BoxLayout(statusPane, BoxLayout.Y_AXIS));
				
		status = new JLabel("Starting...");
		status.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		statusPane.add(status);
		
		// The number of task boxes is fixed here, so later task lists longer than this are only
		// partly displayed.
		int numBoxes = s.getMaxSimultaneousRuns();
		
		for (int i = 0; i < numBoxes; i++) {
			TaskStatusBox b = new TaskStatusBox();
			taskStatusBoxes.add(b);
			statusPane.add(b);
		}
		
		timer = new JLabel("");
		timer.setBorder(BorderFactory.createTitledBorder("Time Elapsed"));
		timer.setPreferredSize(new Dimension(-1, 120));
		timer.setHorizontalAlignment(JLabel.CENTER);
		timer.setFont(new Font("SansSerif", Font.PLAIN, 18));
		
		JPanel con = new JPanel(new GridLayout(1, 2));
		con.add(statusPane);
		con.add(timer);
		c1.add(con, BorderLayout.NORTH);
		
		JPanel progressBarPanel = new JPanel();
		progressBarPanel.setBorder(BorderFactory.createTitledBorder("Server Activities"));
		progressBarPanel.setLayout(new BoxLayout(progressBarPanel, BoxLayout.Y_AXIS));

		for (int i = 0; i < s.clients.size(); i++) {
			GPStatusBox bar = new GPStatusBox(this, s.clients.elementAt(i));
			statusBars.add(bar);
			progressBarPanel.add(bar);
			progressBarPanel.add(Box.createVerticalStrut(10));
		} 

		progressBarPanel.add(Box.createVerticalGlue());
		
		// Creating the console also redirects System.out into its text area, so from here on any
		// printing in the process, including setStatus, shows up there.
		final JFrame ff = getConsoleFrame();
		ff.setVisible(true);
		c1.add(new JScrollPane(progressBarPanel), BorderLayout.CENTER);
		
		classifierResults = new JLabel("0% / 0%");
		classifierResults.setFont(new Font("SansSerif", Font.PLAIN, 18));
		
		JPanel results = new JPanel();
		results.setLayout(new BoxLayout(results, BoxLayout.Y_AXIS));
		results.setBorder(BorderFactory.createTitledBorder("Classifier Results"));
		
		Vector<Integer> classIDs = trainingStatistics.getClassIDs();
		// Height grows by 24 pixels per class on a base of 70, so 3 classes give 142; a width of
		// -1 leaves width to the layout.
		results.setPreferredSize(new Dimension(-1, 70 + classIDs.size() * (12 + 12)));
		
		classStatusBoxes = new Vector<ClassStatusBox>(classIDs.size());
		
		for (int i = 0; i < classIDs.size(); i++) {
			Integer classID = classIDs.elementAt(i);
			ClassStatusBox b = new ClassStatusBox(classID, trainingStatistics.getClassCount(classID));
			classStatusBoxes.add(b);
			results.add(b);			
		}
		
		results.add(Box.createVerticalStrut(10));		
		results.add(classifierResults);
										
		
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		
		stop = new JButton("Stop");
		stop.addActionListener(this);
		stop.setIcon(new ImageIcon(this.getClass().getResource("/stop-24x24.png")));
		buttons.add(stop);
		
		buttons.add(Box.createHorizontalGlue());
		
		save = new JButton("Save");
		save.addActionListener(this);
		save.setIcon(new ImageIcon(this.getClass().getResource("/save-24x24.png")));
		buttons.add(save);
		
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(results);
		bottom.add(buttons, BorderLayout.SOUTH);
		
		c1.add(bottom, BorderLayout.SOUTH);
		
		try {
			setIconImage(new ImageIcon(this.getClass().getResource("/vase-icon.gif")).getImage());
		} catch (Exception g) {}

		// The runner starts only after the console and all boxes are built, so callbacks that
		// reach them find them in place.
		if (c!=null) c.start(); // start it
				
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing re-enables the settings frame's Start button and disposes both the
				// console and this frame.
				s.start.setEnabled(true);
				ff.dispose();
				dispose();
			}			
		});
		
		// The loop sleeps for a second and then refreshes the label; an interrupt is swallowed and
		// the loop simply goes round again.
		new Thread() {
			public void run() {
				while(!finished) {
					try { 
						Thread.sleep(1000);
						updateTimer();						
					} catch (InterruptedException e) {}
				}
			}			
		}.start();
		
		// Tiles three windows: settings at the top left, the console under it with the same width,
		// and this frame filling the right. On a 1920x1080 screen with a 400x500 settings frame,
		// the console becomes 400x505 at (15,530) and this frame 1475x1020 at (430,15).
		int border = 15;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = screenSize.width - border;
		int screenHeight = screenSize.height - border - 30;
						
		s.setLocation(border, border);
		ff.setSize(s.getWidth(), screenHeight - s.getHeight() - border - border);
		ff.setLocation(border, s.getHeight() + border + border);
		setSize(screenWidth - s.getWidth() - border - border, screenHeight - border);
		setLocation(s.getWidth() + border + border, border);
		setTitle("Super Classifier " + (c != null ? c.getVersion() : ""));

		setVisible(true);		
	}
	
	@Override
	public void onClassifierRefined(float previousPercentage, float afterPercentage) {
		StringBuffer text = new StringBuffer();
		text.append("--- Refinement Results\n");
		text.append("Was: " + previousPercentage + "\n");
		text.append("Now: " + afterPercentage + "\n------\n");				
		gpResults.setText(gpResults.getText() + text);		
	}	
	
	/**
	 * Converts elapsed milliseconds to whole seconds, then carries into minutes and hours. For
	 * 3725 s: 62 min 5 s, then 1 h 2 min, giving "01:02:05"; under an hour only "MM:SS" is shown.
	 */
	public void updateTimer() {
		long seconds = System.currentTimeMillis() - startTime;
		seconds = seconds / 1000;
		int minutes = 0, hours = 0;
		
		while(seconds >= 60) {
			minutes ++;
			seconds -= 60;
		}
		
		while(minutes >= 60) {
			hours ++;
			minutes -= 60;
		}
		
		String elapsed;
		
		if (hours == 0)
			elapsed = get(minutes) + ":" + get((int) seconds);
		else 
			elapsed = get(hours) + ":" + get(minutes) + ":" + get((int) seconds);
		
		timer.setText(elapsed);
	}
	
	/**
	 * Pads values below 10 with one leading zero so each time field has at least two digits, e.g.
	 * 7 becomes "07".
	 */
	public String get(int i) {
		if (i < 10)
			return "0" + i;
		
		return String.valueOf(i);
	}
	
	/**
	 * Each call makes a new text area, stores it in gpResults and points System.out at it; the
	 * constructor calls it once.
	 */
	public JFrame getConsoleFrame() {
		gpResults = new JTextArea();
		gpResults.setBackground(Color.BLACK);
		gpResults.setForeground(Color.WHITE);
		gpResults.setFont(new Font("Monospaced", Font.PLAIN, 11));

		System.setOut(new PrintStream(new TextAreaOutputStream(gpResults)));

		JFrame fr = new JFrame();
		fr.setTitle("Console");
		Container c = fr.getContentPane();
		c.add(new JScrollPane(gpResults));
		fr.setSize(320, 240);

		try {
			fr.setIconImage(new ImageIcon(this.getClass().getResource("/Terminal-32x32.png")).getImage());
		} catch (Exception e) {}
		
		return fr;		
	}	

	public void onError(String t) {
		f.error(t);
	}

	@Override
	public void onStatusUpdate(final String message) {
		setStatus(message);
	}
	
	/**
	 * Prints the message, so it also reaches the console through the redirected System.out, then
	 * queues the label change on the Swing event thread. The Thread object is only used as a
	 * Runnable and is never started itself.
	 */
	public void setStatus(final String message) {
		System.out.println(message);
		
		SwingUtilities.invokeLater(new Thread() {
			public void run() {
				status.setText(message);
			}
		});
	}

	@Override
	public void onListenersUpdated(Vector<DistributedGPClientListener> listeners) {		
		// Hands the i-th listener the i-th server box; more listeners than clients makes elementAt
		// throw.
		for (int i = 0; i < listeners.size(); i++) {
			DistributedGPClientListener listener = listeners.elementAt(i);
			listener.setProgressBar(statusBars.elementAt(i));
		}		
	}
	
	/**
	 * Replaces the whole text, then scrolls to a point at the area's current height to bring the
	 * end into view.
	 */
	public void appendToConsole(String s) {
		gpResults.setText(gpResults.getText() + s);		
		int editorPaneHeight = (int) gpResults.getBounds().getHeight();
		gpResults.scrollRectToVisible(new Rectangle(new Point(0, editorPaneHeight)));							
	}

	@Override
	public void onClassUpdated(int classID, int hits, int FP) {
		// Every box whose ID matches is updated; an ID with no box changes nothing.
		for (int i = 0; i < classStatusBoxes.size(); i++) {
			ClassStatusBox classStatusBox = classStatusBoxes.elementAt(i);
			
			if (classStatusBox.classID==classID) {
				classStatusBox.update(hits, FP);
			}
		}
	}	
		
	/**
	 * Same ID scan as the hit counts overload, but sets the box's status text.
	 */
	public void onClassUpdated(int classID, String status) {
		for (int i = 0; i < classStatusBoxes.size(); i++) {
			ClassStatusBox classStatusBox = classStatusBoxes.elementAt(i);
			
			if (classStatusBox.classID==classID) {
				classStatusBox.setStatus(status);
			}
		}		
	}
	
	@Override
	public void onGPRunsComplete(int classID, ClassifierTestResults trainingResults, ClassifierTestResults testingResults) {
		StringBuffer text = new StringBuffer();
		text.append("--- GP Runs Complete\n");
		text.append("Class: " + classID + "\n");
		text.append("Training: " + trainingResults.getPercentageCorrect() + "\n");
		text.append("Testing: " + testingResults.getPercentageCorrect() + "\n------\n");				
		appendToConsole(text.toString());		
	}
	
	@Override
	public void onGPFitnessStatistics(int classID, FastStatistics f, Hashtable<String, FastStatistics> stats) {
		// Appends the fitness summary and, when parameter statistics are present, a header for
		// them.
		StringBuffer text = new StringBuffer();
		text.append("Class: " + classID + "\n");
		text.append("Fitness Mean: " + f.getMean() + "\n");
		text.append("Fitness Min: " + f.getMin() + "\n");
		text.append("Fitness Max: " + f.getMax() + "\n");
		text.append("Fitness StdDev: " + f.getStandardDeviation() + "\n\n");
		 
		if (stats!=null) {		
			text.append("--- Parameter Statistics: \n");
		}
		
		appendToConsole(text.toString());
		// Printed after their header, to the console through the redirected System.out.
		if (stats!=null) ParameterStatistics.printResults(stats);
	}

	/**
	 * A null argument gives "Error"; otherwise it gives text of the form "min - max, mean=...,
	 * sd=...".
	 */
	public String getSummary(FastStatistics f) {
		if (f==null) return "Error";
		return f.getMin() + " - " + f.getMax() + ", mean=" + f.getMean() + ", sd=" + f.getStandardDeviation();
	}

	@Override
	public void onClassifierUpdated(float trainingPercentage, float testingPercentage, float maxTrain, float maxTest) {	
		// Percentages arrive as fractions, so 0.8734 is shown as "87.34%".
		classifierResults.setText("Training: " + percent(trainingPercentage) + "\n Testing: " + percent(testingPercentage));
	}
	
	@Override
	public void onFinished(MulticlassGPClassifier classifier) {
		// Logs the finishing time, stops the timer loop after its current sleep, and re-enables
		// the settings frame's Start button.
		setStatus("Finished at: " + new Date().toString());

		finished = true;		
		f.start.setEnabled(true);
	}

	public String percent(float value) {
		return new DecimalFormat("0.00").format(value * 100) + "%";
	}

	/**
	 * Created on the first Save and reused afterwards, so the chooser keeps its current directory
	 * between saves.
	 */
	JFileChooser c;

	public void actionPerformed(ActionEvent e) {
		// The Stop button is disabled after one press, and the runner is asked to stop only when
		// one exists.
		if (e.getSource()==stop) {
			stop.setEnabled(false);
			if (classifier != null) classifier.stopLearning();
		}
		
		if (e.getSource()==save) {
			if (c==null) {
				c = new JFileChooser();
			} 
			
			c.setDialogTitle("Save Solution");
			// Because of the short-circuit, no save dialog appears when there is no runner; the
			// confirmation is shown only after saveClassifier returns.
			if (classifier != null && c.showSaveDialog(SuperClassifierResultsFrame.this)==JFileChooser.APPROVE_OPTION) {																								
				classifier.saveClassifier(c.getSelectedFile());
				JOptionPane.showMessageDialog(SuperClassifierResultsFrame.this, "Saved classifier.");
			}
		}
	}
}
