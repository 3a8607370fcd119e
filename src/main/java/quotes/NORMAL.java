/*
 * Quote value: every NORMAL equals any other, hashes to 0, prints <NORMAL>.
 */
package quotes;

public class NORMAL {
  public boolean equals(Object obj) {
    return obj instanceof NORMAL;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<NORMAL>";
  }
}
