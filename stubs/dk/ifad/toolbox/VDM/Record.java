/*
 * Stand-in for the code generator's runtime library (dk.ifad.toolbox.VDM), which no registry
 * serves: the type of generated record classes, each of which copies itself.
 */
package dk.ifad.toolbox.VDM;

public interface Record {
  Object clone();
}
