package net.valsafen.sudoku;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is just a frame container for use in an application. It is not used in
 * an applet.
 */
public class SudokuFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	/**
	 * This is the default constructor
	 */
	public SudokuFrame() {
		super();
		initialize();
	}

	/**
	 * Sets up the content pane, title, size and close behaviour of the frame.
	 */
	private void initialize() {
		setContentPane(getJContentPane());
		this.setTitle("Soduko Solver");
		this.setSize(new Dimension(600, 950));
		// Closing the window ends the whole application.
		this
				.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		this.setResizable(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Created once; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new SudokuPanel();
		}
		return jContentPane;
	}

	/**
	 * Starts the solver as a standalone application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the Swing event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SudokuFrame thisClass = new SudokuFrame();
				thisClass
						.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}
}
