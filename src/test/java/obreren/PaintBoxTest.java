package obreren;

import static org.junit.Assert.assertEquals;

import dk.ifad.toolbox.VDM.Tuple;

import org.junit.Test;

/**
 * Checks findBoundingBox, whose width and height are tuple fields 1 and 2, as shapes are added.
 */
public class PaintBoxTest {
  private static void assertBox(int width, int height, PaintBox pb) throws Exception {
    Tuple box = pb.findBoundingBox();
    assertEquals(Integer.valueOf(width), box.GetField(1));
    assertEquals(Integer.valueOf(height), box.GetField(2));
  }

  @Test
  public void boundingBoxTakesLinesRectsAndText() throws Exception {
    PaintBox pb = new PaintBox();
    // Empty gives 20 by 20; after that, largest x and y plus 20: line to (50, 30) gives 70 by 50.
    assertBox(20, 20, pb);
    pb.addLine(50, 30, 10, 10);
    assertBox(70, 50, pb);
    pb.addRect(60, 0, 90, 40);
    assertBox(110, 60, pb);
    pb.addText(30, 60, "abcdefghij");
    assertBox(150, 90, pb);
  }
}
