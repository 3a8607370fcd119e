/*
 * Checks the log parser behind TraceLogs.load: good lines become items with an event, time and
 * delay, and lines of a wrong shape are refused.
 */
package evdanex;

import static obreren.TraceLogs.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.ifad.toolbox.VDM.UTIL;

import obreren.TraceFile;

import org.junit.Test;

public class EvdaNexTest {
  @Test
  public void linesFillTheTraceFile() throws Exception {
    // Endings mix \n and \r\n, and both end a line, so three items result.
    TraceFile tf = load("SWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 0\n"
        + "ACT -> Op: Base`Get Obj: 3 Class: Buffer @ 7\r\n"
        + "DELAYEDSWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 12 Delayed: 3\n");
    assertEquals(Integer.valueOf(3), tf.getNoLines());
    // Thread kinds give ThreadAction(kind, thread, object, class); ACT gives OpAction(kind,
    // object, class, text before and after the backtick).
    String[] modes = {
      "mk_TraceEvent`ThreadAction(<SWAPIN>,2,1,\"Main\")",
      "mk_TraceEvent`OpAction(<ACT>,3,\"Buffer\",\"Base\",\"Get\")",
      "mk_TraceEvent`ThreadAction(<DELAYEDSWAPIN>,2,1,\"Main\")"};
    // Delay stays 0 unless the line ends with Delayed: n, as the third does.
    int[][] timeAndDelay = {{0, 0}, {7, 0}, {12, 3}};
    for (int i = 0; i < 3; i++) {
      TraceFile.TraceItem ti = (TraceFile.TraceItem) tf.getFile().get(i);
      assertEquals(modes[i], UTIL.toString(ti.event));
      assertEquals(Integer.valueOf(timeAndDelay[i][0]), ti.time);
      assertEquals(Integer.valueOf(timeAndDelay[i][1]), ti.delay);
    }
  }

  @Test
  public void malformedLinesAreRejected() throws Exception {
    try {
      load("SWAPIN -> ThreadId: 2 Obj: 1 Class: Main @ 0\nJUMP -> Op: Main`Run Obj: 1 Class: Main @ 2\n");
      fail("accepted an unknown kind");
    } catch (ParseException pe) {
      // The message names the bad token and the line it sits on.
      assertTrue(pe.getMessage(), pe.getMessage().contains("JUMP") && pe.getMessage().contains("line 2"));
    }
    // A thread kind with Op fields, an op kind with ThreadId, and a line lacking its @ time.
    String[] bad = {
      "SWAPIN -> Op: Main`Run Obj: 1 Class: Main @ 2\n",
      "REQ -> ThreadId: 2 Obj: 1 Class: Main @ 2\n",
      "REQ -> Op: Main`Run Obj: 1 Class: Main\n"};
    for (String log : bad) {
      try {
        load(log);
        fail("accepted: " + log);
      } catch (ParseException expected) {
      }
    }
    try {
      // # matches no token, so TokenMgrError is thrown instead of ParseException.
      load("REQ -> Op: Main`Run Obj: 1 Class: Main @ 1 #\n");
      fail("accepted a stray character");
    } catch (TokenMgrError expected) {
    }
  }
}
