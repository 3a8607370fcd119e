/*
 * Stand-in for the code generator's runtime library (dk.ifad.toolbox.VDM), which no registry
 * serves: the helpers that generated code calls for copying, comparing, printing and converting
 * values.
 */
package dk.ifad.toolbox.VDM;

import java.util.Vector;

public class UTIL {
  /** Kept by generated classes; nothing here compares with it. */
  public static class VDMCompare {
  }

  /**
   * Records, Vectors and Tuples are copied; anything else (numbers, strings, quotes, object
   * references) is handed back as it is.
   */
  public static Object clone(Object o) {
    if (o instanceof Record)
      return ((Record) o).clone();
    if (o instanceof Tuple)
      return ((Tuple) o).clone();
    if (o instanceof Vector) {
      Vector copy = new Vector();
      for (Object e : (Vector) o)
        copy.add(clone(e));
      return copy;
    }
    return o;
  }

  public static boolean equals(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static String toString(Object o) {
    if (o == null)
      return "nil";
    if (o instanceof String)
      return "\"" + o + "\"";
    return o.toString();
  }

  public static Integer NumberToInt(Object o) {
    return o == null ? null : Integer.valueOf(((Number) o).intValue());
  }

  public static String ConvertToString(Object o) {
    return (String) o;
  }

  public static Vector ConvertToList(Object o) {
    return (Vector) o;
  }

  public static void RunTime(String msg) throws CGException {
    throw new CGException(msg);
  }
}
