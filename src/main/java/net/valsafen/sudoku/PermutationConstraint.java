package net.valsafen.sudoku;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements a constraint that the contained points take a permutation of values. For example in Sudoku we have the
 * rows, columns and squares as permutations of 1-9.
 * 
 */
public class PermutationConstraint<P extends Comparable<P>> extends AbstractConstraint<P> {

    public PermutationConstraint(final ConstraintStore<P> _model) {
        super(_model);
    }

    /**
     * Called externally, propagates the constraint. If a point has only one possibility left, the other points cannot
     * equal that - so their possibilities are decreased by that value.
     * 
     * @param idx
     * @param val
     */
    @Override
    public void propagate(final P idx, final String val) {
        // Only a point fixed to a single value removes that value from the others. The value is
        // used as a regular expression; a single digit matches only itself.
        if (val != null && 1 == val.length()) {
            for (final P p : getPoints()) {
                if (!idx.equals(p)) {
                    final String pval = store.getConstraint(p);
                    final String nval = pval.replaceAll(val, "");
                    // Writing only on a real change keeps unchanged points from setting off
                    // another round of propagation through the store.
                    if (!pval.equals(nval)) store.setConstraint(p, nval);
                }
            }
        }
        // Runs even when the changed point still has several values, since any narrowing can leave
        // a digit possible in only one point.
        checkSoloConstraints();
    }

    /**
     * Checks whether there are points, which can only have one value since all other points cannot have values - and
     * sets that 'solo' value.
     */
    private void checkSoloConstraints() {

        final Map<Character, Integer> charCount = new HashMap<Character, Integer>();
        for (final P p : getPoints()) {
            final String pval = store.getConstraint(p);
            for (final char c : pval.toCharArray()) {
                Integer count = charCount.get(c);
                if (null == count) count = 0;
                count++;
                charCount.put(c, count);
            }
        }

        for (final Map.Entry<Character, Integer> entry : charCount.entrySet()) {
            // A digit possible in exactly one point must go there, e.g. if only one cell of a row
            // still lists 7, that cell becomes "7".
            if (1 == entry.getValue()) {
                final char c = entry.getKey();
                final String cS = String.valueOf(c);
                for (final P p : getPoints()) {
                    final String pval = store.getConstraint(p);
                    if (pval.indexOf(cS) >= 0 && !cS.equals(pval)) store.setConstraint(p, cS);
                }
            }
        }

    }

}
