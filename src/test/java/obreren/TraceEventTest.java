package obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Tuple;

import org.junit.Test;

import quotes.SWAPIN;

/**
 * Checks that drawing an operation event of kind SWAPIN fails with CGException, and that a thread
 * event's class id pairs class name with object.
 */
public class TraceEventTest {
  @Test
  public void opEventOfAnotherKindIsARunTimeError() throws Exception {
    TraceEvent ev = new TraceEvent(new SWAPIN(), 1, "Main", "Main", "Run");
    try {
      ev.draw(0);
      fail("drew an operation event of kind SWAPIN");
    } catch (CGException expected) {
    }
  }

  @Test
  public void classIdOfAThreadEventUsesItsInstance() throws Exception {
    Tuple id = new Tuple(2);
    id.SetField(1, "Main");
    id.SetField(2, 7);
    // Arguments are kind, thread 2, object 7 and class; the id takes object 7, not the thread.
    assertEquals(id, new TraceEvent(new SWAPIN(), 2, 7, "Main").getClassId());
  }
}
