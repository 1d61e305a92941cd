package net.valsafen.sudoku;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * This is the default applet implementation class.
 */
public class SudokuApplet extends JApplet {

	private static final long serialVersionUID = 6016709813561316723L;
	private JPanel jContentPane = null;

	/**
	 * Sets the applet size and installs the sudoku panel.
	 */
	public void init() {
		// Same size as the standalone frame: room for the help text, nine 60-pixel rows and the
		// buttons.
		this.setSize(600, 950);
		this.setContentPane(getJContentPane());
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

}
