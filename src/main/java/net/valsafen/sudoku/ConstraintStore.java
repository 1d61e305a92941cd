package net.valsafen.sudoku;

/**
 * Abstraction for a store of constraints. The constraints have a certain number of points as domain, which are stored
 * in this store. These points have an index, which is in this case an encoded pair of coordinates, but other domains
 * are thinkable (e.g. n-tuples of integers).
 * 
 */
public interface ConstraintStore<P extends Comparable<P>> {

    /**
     * Replaces the remaining possible values of a point; an implementation may propagate the
     * change to other points.
     */
    public void setConstraint(final P idx, final String val);

    public String getConstraint(final P idx);

}
