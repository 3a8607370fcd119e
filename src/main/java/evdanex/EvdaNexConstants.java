/*
 * Token kind numbers for the grammar, with tokenImage indexed by kind to give each token's display
 * text; kind 5, for instance, is <IDENT>.
 */
package evdanex;

public interface EvdaNexConstants {

  int EOF = 0;
  int ARROW = 4;
  int IDENT = 5;
  int NUMBER = 6;
  int AT = 7;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\r\"",
    "\"->\"",
    "<IDENT>",
    "<NUMBER>",
    "\"@\"",
    "\"Op:\"",
    "\"`\"",
    "\"ThreadId:\"",
    "\"Obj:\"",
    "\"Class:\"",
    "\"\\n\"",
    "\"Delayed:\"",
  };

}
