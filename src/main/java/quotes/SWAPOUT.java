/*
 * Quote value: every SWAPOUT equals any other, hashes to 0, prints <SWAPOUT>.
 */
package quotes;

public class SWAPOUT {
  public boolean equals(Object obj) {
    return obj instanceof SWAPOUT;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<SWAPOUT>";
  }
}
