/*
 * Quote value: every ACT equals any other, hashes to 0, prints <ACT>.
 */
package quotes;

public class ACT {
  public boolean equals(Object obj) {
    return obj instanceof ACT;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<ACT>";
  }
}
