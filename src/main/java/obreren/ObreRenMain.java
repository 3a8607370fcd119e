/*
 * A Swing frame for loading a trace log and choosing a range of its lines to draw. Load asks for a
 * file, parses it with EvdaNex into a fresh TraceFile and, if no error was recorded, fills a table
 * with one row per trace item under Mode, Time and Delay. Selecting one contiguous block of rows
 * stores its 1-based bounds and enables Draw MSC. That menu item then opens a DisplayVice over the
 * selected range and the current TraceFile. Failures are collected as messages, and only the
 * status bar reports that there were any.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.UTIL;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import evdanex.ParseException;
import evdanex.EvdaNex;
import evdanex.TokenMgrError;

public class ObreRenMain extends JFrame {
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenuItem jDrawMenuItem = new JMenuItem();
  JLabel statusBar = new JLabel();
  BorderLayout borderLayout = new BorderLayout();
  JMenuItem jLoadMenuItem = new JMenuItem();
  /**
   * The table's data model; each load clears it and refills it from the parsed trace.
   */
  DefaultTableModel dtmod = new DefaultTableModel();
  /**
   * Installed as the table's selection model during setup, so its listener sees every row
   * selection.
   */
  DefaultListSelectionModel dlsm = new DefaultListSelectionModel();
  JTable jViceTable = new JTable(dtmod);
  JScrollPane jScrollPane1 = new JScrollPane(jViceTable);
  FileDialog dialog;
  DisplayVice drawVice;
  /**
   * Starts out empty and is replaced on each load attempt; Draw passes it to DisplayVice together
   * with vstart and vend.
   */
  TraceFile tf;
  /**
   * Messages from the most recent load only; they are cleared when a file is chosen, and any entry
   * stops the table from being refilled.
   */
  Vector errors;
  /**
   * vstart and vend are the 1-based, inclusive bounds of the selected rows; they stay 0 until a
   * selection is made.
   */
  int vstart = 0;
  int vend = 0;
  
  public static void main(String[] args) {
    new ObreRenMain().setVisible(true);
  }
  //Construct the frame
  public ObreRenMain() {
    // Window events must be enabled for processWindowEvent to receive the close request.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // A failure during setup is only printed, so the frame can still appear partly built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout);
    this.setSize(new Dimension(600, 300));
    this.setTitle("ObreRen");
    statusBar.setBackground(Color.lightGray);
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jLoadMenuItem.setText("Load");
    jLoadMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jLoadMenuItem_actionPerformed(e);
      }
    });
    jScrollPane1.setAlignmentX(LEFT_ALIGNMENT);
    jScrollPane1.setAlignmentY(TOP_ALIGNMENT);
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    jViceTable.setSelectionModel(dlsm);
    dlsm.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        dlsm_valueChanged(e);
      }
    });
    // Draw stays disabled until the first selection and is never disabled again.
    jDrawMenuItem.setEnabled(false);
    jDrawMenuItem.setText("Draw MSC");
    jDrawMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jDrawMenuItem_actionPerformed(e);
      }
    });
    jMenuFile.add(jLoadMenuItem);
    jMenuFile.add(jDrawMenuItem);
    jMenuFile.add(jMenuFileExit);
    jMenuBar1.add(jMenuFile);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(statusBar, BorderLayout.SOUTH);
    contentPane.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jViceTable, null);
    tf = new TraceFile();
    errors = new Vector();
    dtmod.addColumn("Mode");
    dtmod.addColumn("Time");
    dtmod.addColumn("Delay");
    // With a single interval, the minimum and maximum selected indices bound one contiguous block
    // of rows.
    dlsm.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
  }
  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Default handling runs first; closing the window then exits the whole program.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }
  void jLoadMenuItem_actionPerformed(ActionEvent e) {
    //Open file
    dialog = new FileDialog(this,"Please select logfile",FileDialog.LOAD);
    dialog.setVisible(true);
    // getFile returns null when the dialog is cancelled.
    if (dialog.getFile() != null) {
      errors.removeAllElements();
      statusBar.setText("Reading file '" + dialog.getFile() + "'");
      String fname = dialog.getDirectory() + dialog.getFile();
      // The stream is closed on leaving the block, whether parsing succeeds or fails.
      try (FileInputStream in = new FileInputStream(fname)) {
        EvdaNex parser = new EvdaNex(in);
        // A new TraceFile keeps lines from an earlier load out of this one.
        tf = new TraceFile();
        parser.Lines(tf);
      } catch (TokenMgrError tme) {
        errors.addElement(tme.getMessage());
      } catch (ParseException pexc) {
        errors.addElement(pexc.getMessage());
      } catch (Exception exc) {
        errors.addElement(exc.getMessage());
      }
      // When errors were found, the table keeps the rows from the previous successful load.
      if (errors.size() > 0) {
        statusBar.setText("Errors found during file read");
      }
      else {
        try {
          // Cleared as a data change, which also resets the selection's anchor and lead, so
          // adding the new rows fires no selection event that overwrites the status below.
          dtmod.getDataVector().removeAllElements();
          dtmod.fireTableDataChanged();
          statusBar.setText(tf.getNoLines() + " lines read");
          for (Iterator tfi = tf.getFile().iterator(); tfi.hasNext(); ) {
            TraceFile.TraceItem ti = (TraceFile.TraceItem)tfi.next();
            Vector row = new Vector();
            // The event is turned to text with UTIL.toString, which can throw CGException; time
            // and delay are added as objects, which the table shows as text.
            row.addElement(UTIL.toString(ti.event));
            row.addElement(ti.time);
            row.addElement(ti.delay);
            dtmod.addRow(row);
          }
        }
        catch (CGException e1) {
          errors.addElement(e1.getMessage());
          statusBar.setText("Errors found during file read");
        }
        jViceTable.doLayout();
      }
    }
    else {
      statusBar.setText("No file was opened!");
    }
  }
  void dlsm_valueChanged(ListSelectionEvent e) {
    vstart = dlsm.getMinSelectionIndex()+1;
    vend = dlsm.getMaxSelectionIndex()+1;
    statusBar.setText("Selected lines " + vstart + " to " + vend);
    jDrawMenuItem.setEnabled(true);
  }
  void jDrawMenuItem_actionPerformed(ActionEvent e) {
    // A new window opens on every click, and earlier windows stay open.
    drawVice = new DisplayVice(vstart,vend,tf);
    drawVice.setVisible(true);
  }
}
