/*
 * Quote value: every FIN equals any other, hashes to 0, prints <FIN>.
 */
package quotes;

public class FIN {
  public boolean equals(Object obj) {
    return obj instanceof FIN;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<FIN>";
  }
}
