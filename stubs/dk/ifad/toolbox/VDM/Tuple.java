/*
 * Stand-in for the code generator's runtime library (dk.ifad.toolbox.VDM), which no registry
 * serves: a fixed-length tuple with fields numbered from 1, equal and hashing by its fields.
 */
package dk.ifad.toolbox.VDM;

import java.util.Arrays;

public class Tuple {
  private final Object[] fields;

  public Tuple(int n) {
    fields = new Object[n];
  }

  public void SetField(int i, Object value) {
    fields[i - 1] = value;
  }

  public Object GetField(int i) {
    return fields[i - 1];
  }

  public Object clone() {
    Tuple copy = new Tuple(fields.length);
    for (int i = 0; i < fields.length; i++)
      copy.fields[i] = UTIL.clone(fields[i]);
    return copy;
  }

  public boolean equals(Object obj) {
    return obj instanceof Tuple && Arrays.equals(fields, ((Tuple) obj).fields);
  }

  public int hashCode() {
    return Arrays.hashCode(fields);
  }
}
