package net.valsafen.sudoku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sudoku model with constraint propagation.
 * 
 */
public class SudokuConstraintPropagator extends SudokuModel implements ConstraintStore<Integer> {

    private static final long serialVersionUID = -6316604934010862232L;

    /**
     * A map storing all constraints for the points they concern.
     */
    private final Map<Integer, List<AbstractConstraint<Integer>>> pointToConstraintListMap;

    /**
     * Creates the empty map of constraints; they are defined on reset.
     */
    public SudokuConstraintPropagator() {
        // Stays empty until reset fills it, so reset must run before any value is set.
        pointToConstraintListMap = new HashMap<Integer, List<AbstractConstraint<Integer>>>();
    }

    /* (non-Javadoc)
     * @see net.valsafen.sudoku.SudokuModel#reset()
     */
    @Override
    public void reset() {
        super.reset();
        resetConstraints();
    }

    /**
     * Reinitializes the constraints, especially erases all previous constraints and defines the constraints for sudoku.
     */
    protected void resetConstraints() {
        // Cleared first so that repeated resets do not add a second set of constraints to each
        // point.
        pointToConstraintListMap.clear();

        // rows
        for (int r = 0; r < getRowCount(); r++) {
            AbstractConstraint<Integer> constraint = makeConstraint();
            for (int c = 0; c < getColumnCount(); c++) {
                constraint.addPoint(makeIndex(r, c));
            }
            storeConstraint(constraint);
        }

        // columns
        for (int c = 0; c < getColumnCount(); c++) {
            AbstractConstraint<Integer> constraint = makeConstraint();
            for (int r = 0; r < getRowCount(); r++) {
                constraint.addPoint(makeIndex(r, c));
            }
            storeConstraint(constraint);
        }

        // blocks 3x3
        for (int rd = 0; rd < getRowCount(); rd += 3) {
            for (int cd = 0; cd < getColumnCount(); cd += 3) {
                AbstractConstraint<Integer> constraint = makeConstraint();
                for (int r = rd; r < rd + 3; r++) {
                    for (int c = cd; c < cd + 3; c++) {
                        constraint.addPoint(makeIndex(r, c));
                    }
                }
                storeConstraint(constraint);
            }
        }

    }

    /**
     * Maintains the map so that each point knows associates with all the constraints it is subject to.
     * 
     * @param c the constraint to be stored
     */
    protected void storeConstraint(AbstractConstraint<Integer> c) {
        for (Integer p : c.getPoints()) {
            List<AbstractConstraint<Integer>> l = pointToConstraintListMap.get(p);
            if (l == null) {
                l = new ArrayList<AbstractConstraint<Integer>>();
                pointToConstraintListMap.put(p, l);
            }
            l.add(c);
        }
    }

    /**
     * All constraints that concern the given point are notified, telling them the new point value.
     * 
     * @param idx
     * @param val
     */
    private void propagateChange(final Integer idx, final String val) {
        // Tells the point's row, column and block about the new value; each of them may set
        // further points, which propagates again recursively.
        final List<AbstractConstraint<Integer>> l = pointToConstraintListMap.get(idx);
        for (AbstractConstraint<Integer> c : l)
            c.propagate(idx, val);
    }

    private AbstractConstraint<Integer> makeConstraint() {
        return new PermutationConstraint<Integer>(this);
    }

    /**
     * Stores the constraint for the position and propagates it to all constraints concerning the position; an empty
     * value marks a conflict.
     * 
     * @param idx
     * @param val
     */
    public void setConstraint(final Integer idx, final String val) {
        super.setConstraint(idx, val);
        // An empty value means no digit is left for this point. No propagation follows, and the
        // flag stays set until reset.
        if (val == null || val.length() == 0)
            haveConflict = true;
        else
            propagateChange(idx, val);
    }

    /**
     * Searches by backtracking for a solution that satisfies the current moves.
     * 
     * @return true if a solution was found.
     */
    public boolean solve() {

        // find the position with the least possibilities left
        Integer leastpos = null;
        // Sentinel longer than any real value, so the first open cell always wins. Only cells with
        // two or more possibilities are candidates; ties go to whichever comes first in HashMap
        // order.
        String possibilities = "a string that is longer than 123456789";
        for (Map.Entry<Integer, String> entry : values.entrySet()) {
            Integer idx = entry.getKey();
            String val = entry.getValue();
            if (1 < val.length() && possibilities.length() > val.length()) {
                leastpos = idx;
                possibilities = val;
            }
        }

        // No cell has several possibilities left, so every cell is fixed.
        if (leastpos == null) return true; // solution found

        for (int i = 0; i < possibilities.length(); i++) {
            char trychar = possibilities.charAt(i);
            // Each guess is a recorded move, so a solution can be stepped back with Undo. On
            // success the moves stay applied and the board shows the solution.
            makeMove(leastpos, String.valueOf(trychar));
            if (!haveConflict) {
                if (solve()) return true;
            }
            // undo replays all moves but the last, which drops this guess and clears the conflict
            // flag. Deeper guesses were already undone by the recursive calls, so the last move is
            // always this one.
            undo();
        }
        return false;
    }

}
