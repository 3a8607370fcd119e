/*
 * Quote value: every SWAPIN equals any other, hashes to 0, prints <SWAPIN>.
 */
package quotes;

public class SWAPIN {
  public boolean equals(Object obj) {
    return obj instanceof SWAPIN;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<SWAPIN>";
  }
}
