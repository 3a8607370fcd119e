/*
 * Quote value: every WAITING equals any other, hashes to 0, prints <WAITING>.
 */
package quotes;

public class WAITING {
  public boolean equals(Object obj) {
    return obj instanceof WAITING;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<WAITING>";
  }
}
