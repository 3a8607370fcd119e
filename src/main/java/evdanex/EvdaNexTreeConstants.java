/*
 * Tree node kinds, with jjtNodeName indexed by kind to give the node's name.
 */
package evdanex;

public interface EvdaNexTreeConstants
{
  int JJTVOID = 0;
  int JJTOPDEF = 1;

  String[] jjtNodeName = {
    "void",
    "OpDef",
  };
}
