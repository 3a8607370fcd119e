/*
 * A syntax-tree node for one operation entry, printed as a quoted class and operation name, or as
 * a thread id when one is set.
 */
package evdanex;

public
class ASTOpDef extends SimpleNode {
    public ASTOpDef(int id) {
        super(id);
    }

    public ASTOpDef(EvdaNex p, int id) {
        super(p, id);
    }

    public String cName = "";
    public String oName = "";
    public int threadId = -1;

    public String toString() {
        String res = "";
        // -1 means no thread id was set; for example cName "A" and oName "op" print as 'A`op'
        // followed by a space.
        if (threadId == -1) {
            res = 
                res + "'" + cName + "`" + oName + "' ";
        } else {
            res = res + "Id: " + threadId + " ";
        }
        return res;
    }
}
