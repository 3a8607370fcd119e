/*
 * Stand-in for the code generator's runtime library (dk.ifad.toolbox.VDM), which no registry
 * serves: the run-time error that generated code throws.
 */
package dk.ifad.toolbox.VDM;

public class CGException extends Exception {
  public CGException(String msg) {
    super(msg);
  }
}
