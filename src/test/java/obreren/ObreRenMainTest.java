package obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;

import org.junit.Test;

public class ObreRenMainTest {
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
      main.tf = TraceLogs.load(TraceLogs.EXAMPLE);
      for (int i = 0; i < 12; i++)
        main.dtmod.addRow(new Object[] {"", i, 0});
      main.jViceTable.setRowSelectionInterval(1, 3);
      assertEquals("Selected lines 2 to 4", main.statusBar.getText());
      assertTrue(main.jDrawMenuItem.isEnabled());
      main.jDrawMenuItem.doClick();
      assertTrue(main.drawVice.isShowing());
      main.drawVice.dispatchEvent(new WindowEvent(main.drawVice, WindowEvent.WINDOW_CLOSING));
      assertFalse(main.drawVice.isDisplayable());
      assertTrue(main.isShowing());
    } finally {
      main.dispose();
    }
  }
}
