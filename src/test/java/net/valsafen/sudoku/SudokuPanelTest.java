/*
 * Tests that drive a SudokuPanel through its own Swing components. find walks the container tree
 * to reach the table and the buttons. type selects a cell and passes a typed key straight to the
 * table's listeners. field and grid read each cell back as the string of digits still possible
 * there. JUnit builds a fresh instance for each test, so every test starts from a new panel, types
 * digits, clicks Undo, Reset or Solve, and compares grid snapshots.
 */
package net.valsafen.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Drives a SudokuPanel as a user does: typed keys go to its table, the buttons are clicked.
 */
public class SudokuPanelTest {

    private final SudokuPanel panel = new SudokuPanel();

    /**
     * Field initializers run in order, so panel already exists when find searches it.
     */
    private final JTable table = find(panel, JTable.class, null);

    /**
     * @return the first component of the given type, and with the given text if it is not null
     */
    private static <T extends Component> T find(final Container parent, final Class<T> type, final String text) {
        for (final Component c : parent.getComponents()) {
            // The cast to JButton runs only when text is not null, so any call that passes a text
            // must ask for JButton.class or it fails with ClassCastException.
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) return type.cast(c);
            // Search is depth-first in component order, so the first match found anywhere in the
            // tree wins.
            if (c instanceof Container) {
                final T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JButton button(final String text) {
        return find(panel, JButton.class, text);
    }

    private void type(final int row, final int col, final char key) {
        table.changeSelection(row, col, false, false);
        // Handed to the table's key listeners as AWT would; dispatchEvent drops key events of a table not on screen.
        final KeyEvent typed = new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
        for (final KeyListener listener : table.getKeyListeners())
            listener.keyTyped(typed);
    }

    private String field(final int row, final int col) {
        // A cell holds its remaining candidates as a string; an untouched cell reads "123456789".
        return (String) table.getValueAt(row, col);
    }

    /**
     * @return all fields row by row, each in brackets, so an empty field shows as []
     */
    private String grid() {
        final StringBuilder buf = new StringBuilder();
        // i/9 is the row and i%9 the column, so i=10 reads cell (1,1).
        for (int i = 0; i < 81; i++)
            buf.append('[').append(field(i / 9, i % 9)).append(']');
        return buf.toString();
    }

    @Test
    public void typedDigitIsRemovedFromItsRowColumnAndBlock() {
        type(4, 4, '5');
        assertEquals("5", field(4, 4));
        for (int i = 0; i < 9; i++) {
            // These walk the block around (4,4): i=0 gives (3,3) and i=8 gives (5,5).
            final int blockRow = 3 + i / 3, blockCol = 3 + i % 3;
            if (i != 4) assertFalse(field(4, i).contains("5"));
            if (i != 4) assertFalse(field(i, 4).contains("5"));
            if (blockRow != 4 || blockCol != 4) assertFalse(field(blockRow, blockCol).contains("5"));
        }
        // (0,0) shares no row, column or block with (4,4), so it keeps every candidate.
        assertEquals(SudokuModel.FULLVALUES, field(0, 0));

        // A non-digit, a digit already ruled out at (4,0), and a key typed with the selection
        // cleared must each leave the grid untouched.
        final String before = grid();
        type(0, 0, 'x');
        type(4, 0, '5');
        table.clearSelection();
        type(-1, -1, '3');
        assertEquals(before, grid());
    }

    @Test
    public void undoTakesBackTheLastDigitAndResetClearsAll() {
        type(0, 0, '1');
        final String afterFirst = grid();
        type(8, 8, '2');
        button("Undo").doClick();
        assertEquals(afterFirst, grid());

        button("Reset").doClick();
        // Reset gives all 81 fields the full candidate set again.
        assertEquals("[123456789]".repeat(81), grid());
    }

    @Test
    public void solveKeepsTheGivensAndFillsAValidGrid() {
        final String givens = "8..........36......7..9.2...5...7.......457.....1...3...1....68..85...1..9....4..";
        for (int i = 0; i < 81; i++)
            if (givens.charAt(i) != '.') type(i / 9, i % 9, givens.charAt(i));
        // Before solving, at least one field still has two or more candidates, so Solve has work
        // left to do.
        assertTrue(grid().matches(".*\\[\\d\\d+\\].*"));

        button("Solve").doClick();
        // A solve that succeeds leaves the button enabled.
        assertTrue(button("Solve").isEnabled());
        for (int i = 0; i < 81; i++)
            if (givens.charAt(i) != '.') assertEquals(String.valueOf(givens.charAt(i)), field(i / 9, i % 9));
        for (int k = 0; k < 9; k++) {
            final StringBuilder row = new StringBuilder(), col = new StringBuilder(), block = new StringBuilder();
            for (int i = 0; i < 9; i++) {
                row.append(field(k, i));
                col.append(field(i, k));
                // Block k starts at row k/3*3 and column k%3*3, so k=5 covers rows 3-5 and columns
                // 6-8.
                block.append(field(k / 3 * 3 + i / 3, k % 3 * 3 + i % 3));
            }
            for (final StringBuilder unit : Arrays.asList(row, col, block)) {
                final char[] digits = unit.toString().toCharArray();
                // Sorted digits equal FULLVALUES only if every field in the unit holds exactly one
                // digit and each digit appears once.
                Arrays.sort(digits);
                assertEquals(SudokuModel.FULLVALUES, new String(digits));
            }
        }
    }

    @Test
    public void solveDisablesItselfAfterAContradictionUntilUndo() {
        for (int col = 0; col < 7; col++)
            type(0, col, (char) ('1' + col));
        // Row 0 already holds 1-7, and an 8 in (1,7) shares a block with (0,7) and (0,8). That
        // leaves 9 as the only candidate in both fields, which cannot both hold it, so some field
        // ends up empty.
        type(1, 7, '8');
        assertTrue(grid().contains("[]"));

        button("Solve").doClick();
        // After the contradiction Solve turns itself off; the Undo that follows turns it back on.
        assertFalse(button("Solve").isEnabled());
        button("Undo").doClick();
        assertTrue(button("Solve").isEnabled());
    }

    @Test
    public void rendererShowsThreeDigitsToALine() {
        final JLabel label = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        // The renderer lays the nine candidates out as three lines of three in HTML.
        assertEquals("<html>  1 2 3 <br/> 4 5 6 <br/> 7 8 9</html>", label.getText());
    }

    @Test
    public void digitPossibleInOnlyOneFieldOfARowIsSetThere() {
        // 1 in rows 1 and 2 and in columns 0 and 1 leaves column 2 as the only place for 1 in row 0.
        type(1, 3, '1');
        type(2, 6, '1');
        type(3, 0, '1');
        type(6, 1, '1');
        // The 1 appears at (0,2) even though nothing was typed into that field.
        assertEquals("1", field(0, 2));
    }

}
