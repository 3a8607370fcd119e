/*
 * Quote value: every RUNNING equals any other, hashes to 0, prints <RUNNING>.
 */
package quotes;

public class RUNNING {
  public boolean equals(Object obj) {
    return obj instanceof RUNNING;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<RUNNING>";
  }
}
