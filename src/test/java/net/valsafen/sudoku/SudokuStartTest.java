package net.valsafen.sudoku;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Starts the solver as the window and as the applet; both need a display.
 */
public class SudokuStartTest {

    @Test
    public void mainShowsAFrameWithTheSudokuPanel() throws Exception {
        SudokuFrame.main(new String[0]);
        // main builds the frame later on the event dispatch thread; this waits until that is done.
        SwingUtilities.invokeAndWait(() -> { });
        for (final Frame frame : Frame.getFrames()) {
            if (frame instanceof SudokuFrame) {
                try {
                    assertTrue(frame.isShowing());
                    assertTrue(((SudokuFrame) frame).getContentPane() instanceof SudokuPanel);
                    return;
                } finally {
                    frame.dispose();
                }
            }
        }
        throw new AssertionError("no SudokuFrame was opened");
    }

    @Test
    public void appletInitInstallsTheSudokuPanel() {
        final SudokuApplet applet = new SudokuApplet();
        applet.init();
        assertTrue(applet.getContentPane() instanceof SudokuPanel);
    }

}
