/*
 * Quote value: every SUSPENDED equals any other, hashes to 0, prints <SUSPENDED>.
 */
package quotes;

public class SUSPENDED {
  public boolean equals(Object obj) {
    return obj instanceof SUSPENDED;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<SUSPENDED>";
  }
}
