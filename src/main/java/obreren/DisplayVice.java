package obreren;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The chart window: the message sequence chart of lines ps to pe of a trace, with File | Save to
 * write it as a JPEG.
 */
public class DisplayVice extends JFrame {
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jSaveMenuItem = new JMenuItem();
  BorderLayout borderLayout = new BorderLayout();
  PaintVice paintVice;
  FileDialog dialog;

  //Construct the frame
  public DisplayVice(int ps, int pe, TraceFile tf) {
    paintVice = new PaintVice(ps, pe, tf);
    try {
      jbInit(ps, pe);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit(int ps, int pe) throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout);
    this.setTitle("MSC of lines " + ps + " to " + pe);
    // Closing a chart window disposes it alone; the main window stays.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    jMenuFile.setText("File");
    jSaveMenuItem.setText("Save");
    jSaveMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jSaveMenuItem_actionPerformed(e);
      }
    });
    jMenuFile.add(jSaveMenuItem);
    jMenuBar1.add(jMenuFile);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(new JScrollPane(paintVice), BorderLayout.CENTER);
    // Sized to the chart, but no larger than the screen.
    this.pack();
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    this.setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
  }
  //File | Save action performed
  void jSaveMenuItem_actionPerformed(ActionEvent e) {
    dialog = new FileDialog(this,"Please select JPEG file",FileDialog.SAVE);
    dialog.setVisible(true);
    if (dialog.getFile() != null) {
      paintVice.fileOut(dialog.getDirectory() + dialog.getFile());
    }
  }
}
