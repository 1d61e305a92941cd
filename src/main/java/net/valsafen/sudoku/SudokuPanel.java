/*
 * Builds the solver screen as a vertical stack of a centred headline, a read-only help text, the
 * 9x9 grid and a row of Reset, Undo and Solve buttons. The grid's model comes from
 * sudokuModelFactory, and the listeners created here share that model and the table through
 * fields. A key typed in the grid goes to the model as a digit for the cell being edited or
 * selected, and each listener repaints the whole table afterwards. The Solve button's enabled
 * state reflects the last solve result, and Undo turns it back on.
 */
package net.valsafen.sudoku;

import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * The panel that displays the sudoke and the buttons to manipulate it. To be used in an applet, in an application via
 * the SudokuFrame.
 * 
 */
public class SudokuPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String HELPTEXT = //
    "This applet is able to solve a 9x9 \"standard\" sudoku as you type in the given numbers. In each field all " +
    "numbers that are currently possible are shown, after taking into account all the numbers that you have typed.\n\n"
    +
    "Initially in every field all digits are possible. Thus, 123456789 is shown. Now click into some fields and type " +
    "a number. The possible numbers in the other fields are changed according to the rules of sudoku. For example, " +
    "1349 means that in this field there can only be a 1, 3, 4 or 9 according to the numbers you typed in. If there " +
    "are no numbers left in a field, you've typed a wrong number: there is a contradiction in the numbers you typed. " +
    "But don't worry: you can always press \"Undo\" to retrace your steps.\n\n" +
    "If you typed all numbers of the sudoku and there are still fields where several numbers are possible, the simple " +
    "constraint propagation algorithm in the applet is not able to solve the sudoku as it is - though I have yet to " +
    "find a sudoku where this simplest of all algorithms does not suffice. In that case just press \"Solve\" for " +
    "executing a search that will find one solution - if there is one.\n\n" +
    "Have fun!\n\n" +
    "Jane Example, www.puzzle-author.example, 2008 / 2009";

    private javax.swing.JPanel buttonPanel = null;
    private javax.swing.JLabel headline = null;
    private JTextPane helpTextPane;
    private javax.swing.JTable table = null;
    private javax.swing.JButton resetButton = null;
    private javax.swing.JButton undoButton = null;
    /**
     * Set in getTable and used by the key listener and all three button listeners.
     */
    private SudokuModel model;

    private javax.swing.JButton solveButton = null;

    public SudokuPanel() {
        super();
        initialize();
    }

    /**
     * Builds the headline, help text, table and buttons.
     */
    private void initialize() {
        this.setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        headline = new javax.swing.JLabel();
        this.add(headline);
        headline.setLayout(new java.awt.BorderLayout());
        headline.setText("Sudoku Solver");
        headline.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        helpTextPane = new JTextPane();
        this.add(helpTextPane);
        helpTextPane.setText(HELPTEXT);
        helpTextPane.setEditable(false);

        // The table is added before the button panel, so the grid sits above the buttons in the
        // vertical layout.
        this.add(getTable());
        this.add(getButtonPanel());
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new javax.swing.JPanel();
            buttonPanel.setLayout(new java.awt.FlowLayout());
            buttonPanel.add(getResetButton(), null);
            buttonPanel.add(getUndoButton(), null);
            buttonPanel.add(getSolveButton(), null);
        }
        return buttonPanel;
    }

    /**
     * This method initializes table
     * 
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getTable() {
        if (table == null) {
            table = new javax.swing.JTable();
            // The model's constructor leaves the value map and constraints empty, so reset must
            // run before the table reads it: it fills every cell with "123456789" and, for the
            // propagating model, builds the row, column and block constraints.
            model = sudokuModelFactory();
            model.reset();
            table.setModel(model);
            table.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(final java.awt.event.KeyEvent e) {
                    // use the edited cell, or the selected one if none is being edited
                    int col = table.getEditingColumn();
                    int row = table.getEditingRow();
                    if (col < 0) {
                        col = table.getSelectedColumn();
                        row = table.getSelectedRow();
                    }
                    model.setValueAt(e.getKeyChar(), row, col);
                    // The model fires no change events, and one typed digit can narrow many other
                    // cells through propagation, so the whole table is repainted.
                    table.repaint();
                }
            });
            // AbstractTableModel reports Object.class for every column, so this renderer draws
            // every cell.
            table.setDefaultRenderer(Object.class, new SudokuCellRenderer());
            // The grid lines are off because the renderer paints its own black and light-gray cell
            // borders.
            table.setShowGrid(false);
            // At 60 pixels, a cell has room for the three lines of up to three digits each that
            // the renderer produces.
            table.setRowHeight(60);
            table.setCellSelectionEnabled(true);
        }
        return table;
    }

    /**
     * @return the model for the sudoku handled
     */
    protected SudokuModel sudokuModelFactory() {
        return new SudokuConstraintPropagator();
    }

    /**
     * This method initializes resetButton
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getResetButton() {
        if (resetButton == null) {
            resetButton = new javax.swing.JButton();
            resetButton.setText("Reset");
            resetButton.setToolTipText("Reset all values");
            resetButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    // Reset clears all values, moves and the conflict flag but leaves the Solve
                    // button's enabled state unchanged.
                    model.reset();
                    table.repaint();
                }
            });
        }
        return resetButton;
    }

    /**
     * This method initializes undoButton
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getUndoButton() {
        if (undoButton == null) {
            undoButton = new javax.swing.JButton();
            undoButton.setText("Undo");
            undoButton.setToolTipText("Undo last typed number");
            undoButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    // Undo rebuilds the grid from a fresh reset by replaying every move except the
                    // last, so removing a move can make a solution possible again; that is why
                    // Solve is re-enabled.
                    model.undo();
                    solveButton.setEnabled(true);
                    table.repaint();
                }
            });
        }
        return undoButton;
    }

    /**
     * This method initializes solveButton
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getSolveButton() {
        if (solveButton == null) {
            solveButton = new javax.swing.JButton();
            solveButton.setText("Solve");
            solveButton.setToolTipText("Find a solution that satisfies the currently typed numbers. The button is " +
                    "disabled if there is no solution - Undo to reenable.");
            solveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    // Each trial move in the search is undone when it fails, so a false result
                    // leaves the grid as it was before. A true result leaves the solved grid, and
                    // a later solve returns true immediately because no cell has more than one
                    // possibility.
                    final boolean solved = model.solve();
                    solveButton.setEnabled(solved);
                    table.repaint();
                }
            });
        }
        return solveButton;
    }

}
