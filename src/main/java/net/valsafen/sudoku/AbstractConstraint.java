package net.valsafen.sudoku;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract super class for constraints that operate on points stored in a store. The points are stored as indices in
 * the constraint and are referenced with this indices.
 * 
 */
public abstract class AbstractConstraint<P extends Comparable<P>> {

    /**
     * Store holding the current possibilities of every point; subclasses read and write values
     * only through it.
     */
    protected final ConstraintStore<P> store;

    /**
     * Points in the order they were added; nothing here prevents the same point from being added
     * twice.
     */
    private final ArrayList<P> points;

    public AbstractConstraint(final ConstraintStore<P> _store) {
        store = _store;
        points = new ArrayList<P>();
    }

    public void addPoint(final P idx) {
        points.add(idx);
    }

    /**
     * @return the points that are subject of this contraint - must not be modified!
     */
    public List<P> getPoints() {
        return points;
    }

    /**
     * Called externally, propagates the constraint.
     * 
     * @param idx
     * @param val
     */
    public abstract void propagate(P idx, String val);

}
