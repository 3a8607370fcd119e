/*
 * Quote value: every DELAYEDSWAPIN equals any other, hashes to 0, prints <DELAYEDSWAPIN>.
 */
package quotes;

public class DELAYEDSWAPIN {
  public boolean equals(Object obj) {
    return obj instanceof DELAYEDSWAPIN;
  }

  public int hashCode() {
    return 0;
  }

  public String toString() {
    return "<DELAYEDSWAPIN>";
  }
}
