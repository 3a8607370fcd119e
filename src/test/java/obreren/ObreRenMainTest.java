/*
 * Drives the main window as a user would: loading logs through the File > Load dialog, selecting
 * rows, and opening and closing a chart, checking the status text, row count and menu state.
 */
package obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ObreRenMainTest {
  /** File > Load, with the file picked in the dialog. */
  private static void load(ObreRenMain main, String log) throws Exception {
    File f = File.createTempFile("trace", ".log");
    f.deleteOnExit();
    Files.write(f.toPath(), log.getBytes("UTF-8"));
    FileDialog before = main.dialog;
    // The load action blocks inside the modal dialog, so it runs on its own thread while this one
    // waits, fills in the file and hides the dialog, which lets the action return.
    Thread loading = new Thread(() -> main.jLoadMenuItem_actionPerformed(null));
    loading.start();
    // Waiting for the field to change keeps an earlier load's dialog from being taken for this
    // one.
    while (main.dialog == before || !main.dialog.isShowing())
      Thread.sleep(20);
    main.dialog.setDirectory(f.getParent() + File.separator);
    main.dialog.setFile(f.getName());
    main.dialog.setVisible(false);
    loading.join();
  }

  @Test
  public void aSecondLoadReplacesTheRows() throws Exception {
    ObreRenMain main = new ObreRenMain();
    try {
      load(main, TraceLogs.EXAMPLE);
      assertEquals("12 lines read", main.statusBar.getText());
      // A selection left from the first load must not disturb the second, which replaces all rows
      // instead of appending.
      main.jViceTable.setRowSelectionInterval(0, 3);
      load(main, "SWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 0\n");
      assertEquals("1 lines read", main.statusBar.getText());
      assertEquals(1, main.dtmod.getRowCount());
    } finally {
      main.dispose();
    }
  }

  @Test
  public void selectingLinesEnablesDrawWhichOpensAChart() throws Exception {
    ObreRenMain main = new ObreRenMain();
    main.setVisible(true);
    try {
      assertEquals("ObreRen", main.getTitle());
      assertEquals("Mode", main.jViceTable.getColumnName(0));
      assertEquals("Time", main.jViceTable.getColumnName(1));
      assertEquals("Delay", main.jViceTable.getColumnName(2));
      assertFalse(main.jDrawMenuItem.isEnabled());
      // Trace and rows are set directly, skipping the dialog.
      main.tf = TraceLogs.load(TraceLogs.EXAMPLE);
      for (int i = 0; i < 12; i++)
        main.dtmod.addRow(new Object[] {"", i, 0});
      main.jViceTable.setRowSelectionInterval(1, 3);
      assertEquals("Selected lines 2 to 4", main.statusBar.getText());
      assertTrue(main.jDrawMenuItem.isEnabled());
      main.jDrawMenuItem.doClick();
      assertTrue(main.drawVice.isShowing());
      // Closing the chart disposes only that window; the main window keeps showing.
      main.drawVice.dispatchEvent(new WindowEvent(main.drawVice, WindowEvent.WINDOW_CLOSING));
      assertFalse(main.drawVice.isDisplayable());
      assertTrue(main.isShowing());
    } finally {
      main.dispose();
    }
  }
}
