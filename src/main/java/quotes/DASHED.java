/*
 * Quote value: every DASHED equals any other, hashes to 0, prints <DASHED>.
 */
package quotes;

public class DASHED {
  public boolean equals(Object obj) {
    return obj instanceof DASHED;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<DASHED>";
  }
}
