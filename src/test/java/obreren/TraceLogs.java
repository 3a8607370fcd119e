/*
 * Turns a trace log held in a string into a TraceFile by running the EvdaNex parser over its UTF-8
 * bytes, and holds the example log most tests share.
 */
package obreren;

import java.io.ByteArrayInputStream;

import evdanex.EvdaNex;

/** Reads a trace log written inline, as File > Load reads a file. */
public class TraceLogs {
  /**
   * Thread 2 on Main object 1 runs Main`Run, which spans Buffer`Put and Base`Get on object 3 and a
   * swap-in delayed by 3, so Run's FIN ends the log.
   */
  public static final String EXAMPLE =
      "SWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 0\n"
      + "REQ -> Op: Main`Run Obj: 1 Class: Main @ 1\n"
      + "ACT -> Op: Main`Run Obj: 1 Class: Main @ 2\n"
      + "REQ -> Op: Buffer`Put Obj: 3 Class: Buffer @ 3\n"
      + "ACT -> Op: Buffer`Put Obj: 3 Class: Buffer @ 4\n"
      + "FIN -> Op: Buffer`Put Obj: 3 Class: Buffer @ 5\n"
      + "REQ -> Op: Base`Get Obj: 3 Class: Buffer @ 6\n"
      + "ACT -> Op: Base`Get Obj: 3 Class: Buffer @ 7\n"
      + "FIN -> Op: Base`Get Obj: 3 Class: Buffer @ 8\n"
      + "SWAPOUT -> ThreadId: 2 Obj: 1 Class: Main @ 9\n"
      + "DELAYEDSWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 12 Delayed: 3\n"
      + "FIN -> Op: Main`Run Obj: 1 Class: Main @ 13\n";

  public static TraceFile load(String log) throws Exception {
    TraceFile tf = new TraceFile();
    // Lines adds each parsed line to tf; a bad line throws out of load.
    new EvdaNex(new ByteArrayInputStream(log.getBytes("UTF-8"))).Lines(tf);
    return tf;
  }
}
