package obreren;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PaintViceTest {
  private static BufferedImage render(TraceFile tf) throws Exception {
    BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 600, 300);
    tf.pb.Render(g);
    return img;
  }

  @Test
  public void drawsTheChartOfTheSelectedLines() throws Exception {
    TraceFile tf = TraceLogs.load(TraceLogs.EXAMPLE);
    PaintVice pv = new PaintVice(2, 9, tf);
    // Columns for objects 0, 1 and 3; eight lines drawn from y 80, 21 apart, each lifeline
    // segment 20 long, and a margin of 20.
    assertEquals(new Dimension(600, 80 + 7 * 21 + 20 + 20), pv.getPreferredSize());
    BufferedImage img = render(tf);
    // Line 5, ACT Buffer`Put, is the fourth line drawn: a black arrow from Main (x 300) to
    // Buffer (x 500).
    int y = 80 + 3 * 21;
    assertEquals(Color.BLACK.getRGB(), img.getRGB(400, y));
    assertEquals(Color.BLACK.getRGB(), img.getRGB(495, y - 2));
    assertEquals(Color.WHITE.getRGB(), img.getRGB(400, y - 1));
  }

  @Test
  public void selfCallBegunBeforeTheRangeKeepsItsDepth() throws Exception {
    TraceFile tf = TraceLogs.load(TraceLogs.EXAMPLE);
    // Lines 4 to 12 leave out the ACT of Main`Run (line 3) but hold its FIN (line 12), the ninth
    // line drawn. Main is the third column (x 500); at depth 1 the return runs from x 440.
    new PaintVice(4, 12, tf);
    assertEquals(Color.BLACK.getRGB(), render(tf).getRGB(445, 80 + 8 * 21));
  }

  @Test
  public void savesTheChartAsJpeg() throws Exception {
    PaintVice pv = new PaintVice(2, 9, TraceLogs.load(TraceLogs.EXAMPLE));
    File f = File.createTempFile("chart", ".jpg");
    f.deleteOnExit();
    pv.fileOut(f.getPath());
    BufferedImage img = ImageIO.read(f);
    assertEquals(pv.getPreferredSize(), new Dimension(img.getWidth(), img.getHeight()));
  }

  @Test
  public void rendersTheActivityChart() throws Exception {
    PaintVice pv = new PaintVice(1, 9, TraceLogs.load(TraceLogs.EXAMPLE));
    Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
    pv.Render(g);
    // Main (1) and Buffer (3) take a column each; nine lines.
    assertEquals(2 * 200, pv.width);
    assertEquals(100 + 9 * 15, pv.height);
  }
}
