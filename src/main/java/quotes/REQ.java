/*
 * Quote value: every REQ equals any other, hashes to 0, prints <REQ>.
 */
package quotes;

public class REQ {
  public boolean equals(Object obj) {
    return obj instanceof REQ;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<REQ>";
  }
}
