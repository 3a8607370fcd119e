package obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import dk.ifad.toolbox.VDM.CGException;

import org.junit.Test;

/**
 * Checks that TraceObjects names a known object and rejects others, and that TraceThreads keeps a
 * stack of objects.
 */
public class TraceObjectsTest {
  @Test
  public void extendedClassNameNeedsAKnownObject() throws Exception {
    TraceObjects objects = new TraceObjects();
    objects.addObject(3, "Buffer");
    // The extended name is the class followed by the object number in brackets.
    assertEquals("Buffer (3)", objects.getExtClassName(3));
    try {
      objects.getExtClassName(4);
      fail("no run-time error for an unknown object");
    } catch (CGException expected) {
    }
  }

  @Test
  public void threadObjectStackIsLastInFirstOut() throws Exception {
    TraceThreads threads = new TraceThreads();
    threads.pushObj(5);
    threads.pushObj(7);
    assertEquals(Integer.valueOf(7), threads.popObj());
    assertEquals(Integer.valueOf(5), threads.popObj());
    // An empty stack pops 0 rather than null; an unknown thread name gives null.
    assertEquals(Integer.valueOf(0), threads.popObj());
    assertNull(threads.getThreadId("Nobody"));
  }
}
