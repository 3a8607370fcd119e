/*
 * Keeps a registry of threads keyed by integer id, each holding a name, a status value and a stack
 * of object ids kept in a Vector whose element 0 is the top, together with the id of the current
 * thread. The constructor seeds thread 1, named "VdmTools", as SUSPENDED with object 0 on its
 * stack and makes it current, and object 0 is also the entry seeded by TraceObjects. setStatus,
 * getStatus, pushObj, popObj and peekObj act only on the current thread, so setCurThread must
 * first select a registered id, and getThreadId finds an id by its name.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Record;
import dk.ifad.toolbox.VDM.UTIL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import quotes.SUSPENDED;

public class TraceThreads {
  public TraceThreads() throws CGException {
    try {
      thrAdm entry = null;
      entry = new thrAdm("VdmTools",new SUSPENDED(),new Vector());
      entry.objects.add(new Integer(0));
      this.adm = new HashMap();
      adm.put(new Integer(1),entry);
    
      this.cti = new Integer(1);
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
      System.out.println(e.getMessage());
    }
  
  }



  /**
   * Holds one thread's name, status and object stack; clone passes the status and the vector
   * through UTIL.clone, and equals and hashCode cover all three fields.
   */
  private static class thrAdm implements Record {
    public thrAdm() {}
    public thrAdm(String p1, Object p2, Vector p3) {
      thrName = p1;
      thrStat = p2;
      objects = p3;
    }
    public Object clone() {
      return new thrAdm(thrName, UTIL.clone(thrStat), (Vector) UTIL.clone(objects));
    }
    public String toString() {
      return String.valueOf(new StringBuffer("mk_TraceThreads`thrAdm(").append(UTIL.toString(thrName)).append(",").append(UTIL.toString(thrStat)).append(",").append(UTIL.toString(objects)).append(")"));
    }
    public boolean equals(Object obj) {
      if (!(obj instanceof thrAdm)) {
        return false;
      }
      else {
        thrAdm temp = (thrAdm) obj;
        return UTIL.equals(thrName, temp.thrName) && UTIL.equals(thrStat, temp.thrStat) && UTIL.equals(objects, temp.objects);
      }
    }
    public int hashCode() {
      return (thrName == null ? 0 : thrName.hashCode()) + (thrStat == null ? 0 : thrStat.hashCode()) + (objects == null ? 0 : objects.hashCode());
    }
    public String thrName;
    public Object thrStat;
    public Vector objects;
  }

  static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();

  private HashMap adm = new HashMap();
  
  /**
   * A new thread starts SUSPENDED with only oid on its stack; an id that is already present, such
   * as the seeded 1, is left unchanged.
   */
  public void addThread(Integer id, Integer oid, String name) throws CGException {
    Boolean isNew = null;
    HashSet keys = new HashSet();
    keys.clear();
    keys.addAll(this.adm.keySet());
    isNew = new Boolean(!keys.contains(id));
    if (isNew) {
      thrAdm entry = null;
      Vector objects = null;
      objects = new Vector();
      objects.add(oid);
      entry = new thrAdm(name,new SUSPENDED(),objects);
      this.adm.put(id,entry);
    }
  }

  private Integer cti = null;
  
  public void setCurThread(Integer id) throws CGException {
    this.cti = UTIL.NumberToInt(UTIL.clone(id));
  }

  public Integer getCurThread() throws CGException {
    return this.cti;
  }

  /**
   * If the current id is unregistered, a record carrying only the status is stored under it, with
   * a null name and a null object stack.
   */
  public void setStatus(Object st) throws CGException {
    thrAdm updated = null;
    if (this.adm.containsKey(this.cti)) {
      updated = (thrAdm) this.adm.get(this.cti);
      updated.thrStat = st;
    }
    else {
      updated = new thrAdm();
      updated.thrStat = st;
    }
    this.adm.put(this.cti,updated);
  }

  public Object getStatus() throws CGException {
    Object stat = null;
    stat = ((thrAdm) this.adm.get(this.cti)).thrStat;
    return stat;
  }

  /**
   * Builds a new vector holding oid followed by the old stack, so oid becomes element 0, e.g. [0]
   * with oid 4 gives [4, 0]; the entry receives this new vector rather than a modified old one.
   */
  public void pushObj(Integer oid) throws CGException {
    Vector newObjects = null;
    Vector head = null;
    head = new Vector();
    head.add(oid);
    Vector objects = null;
    objects = ((thrAdm) this.adm.get(this.cti)).objects;
    newObjects = (Vector) head.clone();
    newObjects.addAll(objects);
    thrAdm updated = null;
    if (this.adm.containsKey(this.cti)) {
      updated = (thrAdm) this.adm.get(this.cti);
      updated.objects = newObjects;
    }
    else {
      updated = new thrAdm();
      updated.objects = newObjects;
    }
    this.adm.put(this.cti,updated);
  }

  /**
   * Returns element 0 and stores the remaining elements in a new vector, e.g. [4, 0] returns 4 and
   * leaves [0]; an empty stack makes Vector.get throw ArrayIndexOutOfBoundsException.
   */
  public Integer popObj() throws CGException {
    Integer oid = null;
    Vector objects = null;
    objects = ((thrAdm) this.adm.get(this.cti)).objects;
    oid = UTIL.NumberToInt(objects.get(0));
    Vector newObjects = null;
    newObjects = new Vector(objects.subList(1,objects.size()));
    thrAdm updated = null;
    if (this.adm.containsKey(this.cti)) {
      updated = (thrAdm) this.adm.get(this.cti);
      updated.objects = newObjects;
    }
    else {
      updated = new thrAdm();
      updated.objects = newObjects;
    }
    this.adm.put(this.cti,updated);
    return oid;
  }

  public Integer peekObj() throws CGException {
    Integer oid = null;
    Vector objects = null;
    objects = ((thrAdm) this.adm.get(this.cti)).objects;
    oid = UTIL.NumberToInt(objects.get(0));
    return oid;
  }

  /**
   * Scans every registered id and compares each entry's name with the given name; if no thread
   * matches it returns null, and if several share the name the last match in HashSet iteration
   * order wins.
   */
  public Integer getThreadId(String name) throws CGException {
    Integer res = null;
    HashSet keys = new HashSet();
    keys.clear();
    keys.addAll(this.adm.keySet());
    Integer idx = null;
    for (Iterator it = keys.iterator(); it.hasNext(); ) {
      Integer key = UTIL.NumberToInt(it.next());
      {
          idx = key;
          thrAdm entry = null;
          entry = (thrAdm) this.adm.get(idx);
          String entryName = null;
          // Match the record fields of the entry
          boolean matched = true;
          if (entry instanceof thrAdm) {
            matched = true;
            Vector fields = new Vector();
            if (matched) {
              fields.add(entry.thrName);
            }
            if (matched) {
              fields.add(entry.thrStat);
            }
            if (matched) {
              fields.add(entry.objects);
            }
            if (matched) {
              matched = (3 == fields.size());
              if (matched) {
                entryName = UTIL.ConvertToString(fields.get(0));
              }
            }
          }
          else {
            matched = false;
          }
          if (!matched) {
            UTIL.RunTime("Run-Time Error:Pattern match did not succeed in value definition");
          }
          if (UTIL.equals(entryName,name)) {
            res = UTIL.NumberToInt(UTIL.clone(idx));
          }
      }
    }
    return res;
  }

  public void dump() throws CGException {
    // Prints the current thread id first, then each entry in the
    // mk_TraceThreads`thrAdm(name,status,objects) form.
    System.out.println("Current thread = ".concat(cti.toString()));
    System.out.println(adm.toString());
  }

}
