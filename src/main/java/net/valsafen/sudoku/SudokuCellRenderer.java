package net.valsafen.sudoku;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The components/cells rendered by this renderer are horizontally and
 * vertically centered texts. For getting the Sudoku Board look, borders are
 * drawn around the cells, black around the 9 3x3 parts and light gray
 * between the inner cells.
 */
public class SudokuCellRenderer extends DefaultTableCellRenderer implements
		TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, final int row, final int column) {
		// DefaultTableCellRenderer hands back one shared label for all cells, so alignment, text
		// and border are set again on every call.
		final JLabel res = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		res.setHorizontalAlignment(SwingConstants.CENTER);
		res.setVerticalAlignment(SwingConstants.CENTER);
		res.setText(formatValue((String) value));

		// A new border on each call, because it captures this cell's row and column. Black lines
		// fall on the outer edges of each 3x3 block, e.g. the tops of rows 0, 3 and 6 and the
		// bottoms of rows 2, 5 and 8.
		final Border border = new AbstractBorder() {

			@Override
			public void paintBorder(Component c, Graphics g, int x, int y,
					int width, int height) {
				// Lines are drawn relative to the cell origin; x and y are not used.
				g.setColor(row % 3 == 0 ? Color.black : Color.lightGray);
				g.drawLine(0, 0, width - 1, 0); // top
				g.setColor(2 == row % 3 ? Color.black : Color.lightGray);
				g.drawLine(0, height - 1, width - 1, height - 1); // bottom
				g.setColor(column % 3 == 0 ? Color.black : Color.lightGray);
				g.drawLine(0, 0, 0, height - 1); // left
				g.setColor(2 == column % 3 ? Color.black : Color.lightGray);
				g.drawLine(width - 1, 0, width - 1, height - 1); // right
			}
		};

		res.setBorder(border);

		return res;
	}

	private String formatValue(String value) {

		// Puts three digits on each HTML line, e.g. "123456789" is shown as "1 2 3", "4 5 6", "7 8
		// 9"; a shorter value such as "1349" gives "1 3 4" and "9".
		final StringBuilder buf = new StringBuilder(50);
		buf.append("<html> ");

		for (int i = 0; i < value.length(); i++) {
			if (i % 3 == 0 && i > 0)
				buf.append(" <br/> ");
			else
				buf.append(" ");
			buf.append(value.charAt(i));
		}

		buf.append("</html>");

		return buf.toString();
	}

}
