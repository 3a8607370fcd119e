/*
 * A white panel showing a message-sequence chart for trace lines start to end of a TraceFile. The
 * constructor asks the TraceFile to prepare that range through draw. Painting, the preferred size
 * and JPEG export then all go through the TraceFile's pb field. Render draws a chart straight from
 * the trace: one header box per class, then one row per trace item.
 */
package obreren;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Tuple;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import quotes.ACT;
import quotes.DELAYEDSWAPIN;
import quotes.FIN;
import quotes.REQ;
import quotes.SWAPIN;
import quotes.SWAPOUT;

public class PaintVice extends JPanel {
  int start;
  int end;
  int width = 1000;
  int height = 1000;
  TraceFile tf;
  
  public PaintVice(int ps, int pe, TraceFile ptf) {
    this.start = ps;
    this.end = pe;
    tf = ptf;
    try {
      jbInit();
      // The bounds are boxed as Integer before being passed on; any failure is only printed, and
      // the panel is still built.
      ptf.draw(new Integer(ps),new Integer(pe));
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception {
    this.setBackground(Color.white);
    this.setFont(new Font("Dialog", Font.PLAIN, 12));
  }
  
  //Paint the graph
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D)g;
    try {
      // Drawing is left to pb, so this panel only supplies the Graphics2D.
      tf.pb.Render(g2d);
      }
    catch (CGException cge) {cge.printStackTrace();}
  }
  public void Render(Graphics2D g) {
    // Solid strokes are used after an operation action and dashed strokes after a thread action;
    // the original colour and stroke are saved so they can be restored on each row.
    Stroke straightTwoPoint = new BasicStroke(2.0f);
    Stroke dashTwoPoint = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 8, new float[] {4, 4}, 0);
    Color cCol = g.getColor();
    Stroke cStroke = g.getStroke();
    try {
      // Starts as true, so the activity lines are dashed until the first operation action appears.
      boolean suppressDrawing = true;
      boolean swapInDetected = false;
      Integer curThreadNo = new Integer(0);
      int dx = 0;
      int pos = 1;
      HashSet hs = tf.getClassList(new Integer(start),new Integer(end));
      HashMap lkup = new HashMap();
      // Each class tuple gives a name (field 1) and an id (field 2). The id is mapped to a 1-based
      // column, 200 pixels apart, so the third class gets a box at x=420 with its label at x=430.
      // Column order follows HashSet iteration, which is not fixed.
      for (Iterator tfi = hs.iterator(); tfi.hasNext(); ) {
        Tuple clid = (Tuple)tfi.next();
        String clnm = clid.GetField(1).toString() + " (" + clid.GetField(2).toString() + ")";
        lkup.put(clid.GetField(2),new Integer(pos++));
        g.drawString(clnm,20+dx+10,55);
        g.drawRect(20+dx, 25, 160, 50);
        dx += 200;
      }
      // width records the header's total extent, 200 per class.
      width = dx;
      int dy = 0;
      int dyoffset = 0;
      Vector vx = tf.getFileSubset(new Integer(start),new Integer(end));
      for (Iterator tfi = vx.iterator(); tfi.hasNext(); ) {
        TraceFile.TraceItem ti = (TraceFile.TraceItem)tfi.next();
        Tuple clid = ti.event.getClassId();
        // The column is found by the event's class id, matched against the ids collected for the
        // header.
        Integer xp = (Integer)lkup.get(clid.GetField(2));
        int xpos = (xp.intValue() - 1) * 200;
        // Row k of the subset sits at y=90+15k. The event label goes at xpos+110 and the time at
        // xpos+50.
        int ypos = dy + 90;
        if (ti.event.item instanceof TraceEvent.OpAction) {
          TraceEvent.OpAction tei = (TraceEvent.OpAction)ti.event.item;
          if (tei.oa_type instanceof REQ)
            g.drawString("<REQ>",xpos+110,ypos);
          if (tei.oa_type instanceof ACT)
            g.drawString("<ACT>",xpos+110,ypos);
          if (tei.oa_type instanceof FIN)
            g.drawString("<FIN>",xpos+110,ypos);
          suppressDrawing = false;
        }
        else {
          TraceEvent.ThreadAction tet = (TraceEvent.ThreadAction)ti.event.item;
          if (tet.ta_type instanceof SWAPIN) {
            swapInDetected = true;
            curThreadNo = tet.thread_id;
            g.drawString("<SWAPIN> " + curThreadNo,xpos+110,ypos);
          }
          if (tet.ta_type instanceof SWAPOUT) {
            swapInDetected = false;
            // The label shows the thread that was last swapped in, and the number is reset to 0
            // afterwards.
            g.drawString("<SWAPOUT> " + curThreadNo,xpos+110,ypos);
            curThreadNo = new Integer(0);
          }          
          if (tet.ta_type instanceof DELAYEDSWAPIN) {
            swapInDetected = true;
            curThreadNo = tet.thread_id;
            g.drawString("<DELAYEDSWAPIN> " + curThreadNo,xpos+110,ypos);
          }
          // After any thread action the lines turn dashed until the next operation action.
          suppressDrawing = true;
        }
        if (suppressDrawing)
          g.setStroke(dashTwoPoint);
        else
          g.setStroke(straightTwoPoint);
        // The lines stay red from a SWAPIN or DELAYEDSWAPIN until the next SWAPOUT.
        if (swapInDetected)
          g.setColor(Color.RED);
        else
          g.setColor(Color.LIGHT_GRAY);
        //Draw activity line(s)
        for (int xi=0; xi<lkup.size(); xi++) {
            // A 15-pixel vertical segment is drawn under every column's centre (x=100+200i), so
            // the segments join into continuous lifelines row by row.
            Shape sh = new Line2D.Float(100+(xi*200),dy+76,100+(xi*200),dy+76+15);
            g.draw(sh);
        }
        g.setColor(cCol);
        g.setStroke(cStroke);
        g.drawString(ti.time.toString(),xpos+50,ypos);
        dy = dy + 15;  // 15 space between objects
      }
      // height adds a 100-pixel margin below the last row.
      height = dy + 100;
    }
    catch (CGException cge) {cge.printStackTrace();}
  }
  /**
   * Size is taken from pb's bounding box (field 1 is the width, field 2 the height); if that
   * fails, the size is 0 by 0.
   */
  public Dimension getPreferredSize() {
    int wdth = 0;
    int hgth = 0;
    try {
      Tuple res = tf.pb.findBoundingBox();
      wdth = ((Integer)res.GetField(1)).intValue();
      hgth = ((Integer)res.GetField(2)).intValue();
    }
    catch (CGException cge) {cge.printStackTrace();}
    return new Dimension(wdth,hgth);
  }
  public void fileOut(String fname) {
    int wdth = 0;
    int hgth = 0;
    try {
      Tuple res = tf.pb.findBoundingBox();
      wdth = ((Integer)res.GetField(1)).intValue();
      hgth = ((Integer)res.GetField(2)).intValue();
      // TYPE_INT_RGB starts out black, so the image is filled white before pb renders onto it.
      BufferedImage bimg = new BufferedImage(wdth,hgth,BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = bimg.createGraphics();
      g2d.setBackground(Color.WHITE);
      g2d.setColor(Color.WHITE);
      g2d.fillRect(0,0,wdth,hgth);
      tf.pb.Render(g2d);
      // The file is overwritten, not appended to, and is closed after encoding.
      try (FileOutputStream outfs = new FileOutputStream(fname,false)) {
        JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(bimg);
        // Quality 1.0 is the encoder's highest setting; false leaves the baseline option unforced.
        param.setQuality(1.0f,false);
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(outfs,param);
        encoder.encode(bimg);
      }
    }
    catch (CGException cge) {cge.printStackTrace();}
    catch (FileNotFoundException fnfe) {fnfe.printStackTrace();}
    catch (IOException ioe) {ioe.printStackTrace();}
  }
}
