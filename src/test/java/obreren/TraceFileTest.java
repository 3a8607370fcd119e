package obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dk.ifad.toolbox.VDM.Tuple;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Checks TraceFile's queries over a loaded log: line ranges, the current thread, the last entry
 * per thread and the set of class names.
 */
public class TraceFileTest {
  /**
   * Thread 2 appears twice, first on object 1 of A, last on object 6 of C, with thread 5 between.
   */
  private static final String THREADS =
      "REQ -> Op: A`Go Obj: 1 Class: A @ 0\n"
      + "SWAPIN -> ThreadId: 2 Obj: 1 Class: A @ 1\n"
      + "ACT -> Op: A`Go Obj: 1 Class: A @ 2\n"
      + "SWAPIN -> ThreadId: 5 Obj: 4 Class: B @ 3\n"
      + "SWAPOUT -> ThreadId: 2 Obj: 6 Class: C @ 4\n";

  @Test
  public void fileSubsetClampsItsBounds() throws Exception {
    TraceFile tf = TraceLogs.load(TraceLogs.EXAMPLE);
    assertEquals(tf.getFile(), tf.getFileSubset(0, 99));
    // Bounds count from 1 and include both ends, so 3 to 5 is indexes 2 to 4; too big an end is
    // cut to the file, and start after end gives nothing.
    assertEquals(tf.getFile().subList(2, 5), tf.getFileSubset(3, 5));
    assertEquals(0, tf.getFileSubset(5, 3).size());
  }

  @Test
  public void currentThreadIsSoughtBackThenForward() throws Exception {
    TraceFile tf = TraceLogs.load(THREADS);
    // Both positions give thread 2 although thread 5 follows; a log with no thread line gives
    // null.
    assertEquals(Integer.valueOf(2), tf.findCurrentThread(3));
    assertEquals(Integer.valueOf(2), tf.findCurrentThread(1));
    assertNull(TraceLogs.load("REQ -> Op: A`Go Obj: 1 Class: A @ 0\n").findCurrentThread(1));
  }

  @Test
  public void threadsKeepTheirLastEntry() throws Exception {
    Tuple last = new Tuple(2);
    last.SetField(1, "C");
    last.SetField(2, 6);
    // The SWAPOUT's C and 6 overwrite the SWAPIN's A and 1.
    assertEquals(last, TraceLogs.load(THREADS).getThreads().get(2));
  }

  @Test
  public void classesJoinClassAndBaseClassNames() throws Exception {
    // Base comes only from the Base`Get operation name, never from a Class: field.
    assertEquals(new HashSet(Arrays.asList("Main", "Buffer", "Base")),
        TraceLogs.load(TraceLogs.EXAMPLE).getClasses());
  }
}
