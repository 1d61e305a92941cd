package net.valsafen.sudoku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel for one sudoku.
 * 
 * The model manages the values of the fields. A value of a field is a string
 * with varying length containing the digits 1 / 2 / 3 ... / 9 that are still
 * possible. In the most basic case (the default), every field has the value
 * "123456789", a field value of the length one thus gives that particular
 * value. Subclasses may apply the sudoku rules on every set.
 * 
 */
public class SudokuModel extends AbstractTableModel {

    private static final long serialVersionUID = -4827881144666547990L;

    private static final int ROWS = 9;
    private static final int COLS = 9;

    public static final String FULLVALUES = "123456789";

    /**
     * Keys come from makeIndex; each value holds the digits still possible for that cell. After
     * reset every key holds FULLVALUES.
     */
    protected Map<Integer, String> values;

    // The moves as parallel lists of positions and the values set there.
    protected java.util.List<Integer> movePositions;
    /**
     * Both lists grow together in makeMove; index i of each describes the same move.
     */
    protected java.util.List<String> moveConstraints;

    /**
     * Set by subclasses when a point runs out of values; only reset clears it.
     */
    protected boolean haveConflict;

    /**
     * Creates the empty value map and move lists; the starting values are set by reset.
     */
    public SudokuModel() {
        values = new HashMap<Integer, String>();
        movePositions = new ArrayList<Integer>();
        moveConstraints = new ArrayList<String>();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public final int getColumnCount() {
        return COLS;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public final int getRowCount() {
        return ROWS;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        return values.get(makeIndex(rowIndex, columnIndex));
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public final void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // Called from the panel's key listener with the typed character. AbstractTableModel
        // reports cells as not editable, so JTable's own editor does not call this.
        final char c = (Character) aValue;
        if (FULLVALUES.indexOf(c) >= 0) {
            final Integer idx = makeIndex(rowIndex, columnIndex);
            final String cS = String.valueOf(c);
            final String current = values.get(idx);
            // Ignores positions outside the grid (no cell selected), digits already ruled out and
            // digits that are already the only value, so no move that changes nothing is recorded.
            if (current != null && current.contains(cS) && !cS.equals(current)) makeMove(idx, cS);
        }
    }

    protected void makeMove(final Integer idx, final String val) {
        movePositions.add(idx);
        moveConstraints.add(val);
        // The move is recorded before it is set so undo can replay it. The overridable
        // setConstraint lets subclasses propagate the value.
        setConstraint(idx, val);
    }

    /**
     * Stores the constraint for the position.
     */
    public void setConstraint(final Integer idx, final String val) {
        values.put(idx, val);
    }

    /**
     * @return the value range of the point, may be null
     */
    public final String getConstraint(final Integer idx) {
        return values.get(idx);
    }

    /**
     * @return an index of the corresponding position in values
     */
    protected final Integer makeIndex(final int row, final int col) {
        // Row times ten plus column, e.g. row 3, column 4 gives 34. Indices stay unique because
        // columns stay below ten.
        return 10 * row + col;
    }

    public void reset() {
        values.clear();
        movePositions.clear();
        moveConstraints.clear();
        haveConflict = false;

        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLS; j++) {
                final Integer idx = makeIndex(i, j);
                values.put(idx, FULLVALUES);
            }
        }

    }

    /**
     * Undoes the last move.
     */
    public final void undo() {
        // Copies are needed because reset clears the lists and the replay refills them. Everything
        // but the last move is replayed from scratch; with no moves this only resets.
        final List<Integer> redoPositions = new ArrayList<Integer>(movePositions);
        final List<String> redoConstraints = new ArrayList<String>(moveConstraints);
        reset();
        for (int i = 0; i < redoPositions.size() - 1; i++)
            makeMove(redoPositions.get(i), redoConstraints.get(i));
    }

    /**
     * Called as action of the solve button; subclasses try to find a solution. This implementation finds none.
     * 
     * @return true iff a solution was found (or already was found)
     */
    public boolean solve() {
        return false;
    }

}
