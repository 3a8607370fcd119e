/*
 * Keeps a registry of traced objects keyed by integer id, where each entry holds a name, a
 * position that starts out null and a call counter, together with the id of the current object,
 * and draws each object's trace segment onto a PaintBox. The constructor seeds id 0 as "VdmTools"
 * at position 0 with zero calls and makes it current. addObject and setPosition fill the registry,
 * while pushCall, popCall and peekCall act only on the current object's counter. draw reads the
 * current thread and its status from a TraceThreads, so init must supply the PaintBox before any
 * draw.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Record;
import dk.ifad.toolbox.VDM.UTIL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import quotes.SUSPENDED;
import quotes.WAITING;

public class TraceObjects {
  /**
   * Any exception raised while seeding entry 0 is printed to standard output and is not rethrown.
   */
  public TraceObjects() throws CGException {
    try {
      objAdm entry = null;
      entry = new objAdm("VdmTools",new Integer(0),new Integer(0));
      this.adm = new HashMap();
      adm.put(new Integer(0),entry);
    
      this.cob = new Integer(0);
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
      System.out.println(e.getMessage());
    }
  
  }



  /**
   * Holds one object's name, position and call count; equals compares all three fields through
   * UTIL.equals, and clone builds a new record over the same three references.
   */
  private static class objAdm implements Record {
    public objAdm() {}
    public objAdm(String p1, Integer p2, Integer p3) {
      objName = p1;
      objPos = p2;
      calls = p3;
    }
    public Object clone() {
      return new objAdm(objName, objPos, calls);
    }
    public String toString() {
      return String.valueOf(new StringBuffer("mk_TraceObjects`objAdm(").append(UTIL.toString(objName)).append(",").append(UTIL.toString(objPos)).append(",").append(UTIL.toString(calls)).append(")"));
    }
    public boolean equals(Object obj) {
      if (!(obj instanceof objAdm)) {
        return false;
      }
      else {
        objAdm temp = (objAdm) obj;
        return UTIL.equals(objName, temp.objName) && UTIL.equals(objPos, temp.objPos) && UTIL.equals(calls, temp.calls);
      }
    }
    public int hashCode() {
      // Sums the three field hashes and counts a null field as 0, so two records with the same
      // field values always hash alike.
      return (objName == null ? 0 : objName.hashCode()) + (objPos == null ? 0 : objPos.hashCode()) + (calls == null ? 0 : calls.hashCode());
    }
    public String objName;
    public Integer objPos;
    public Integer calls;
  }

  public String toStr(Integer id) throws CGException {
    return id.toString();
  }


  private PaintBox pb = null;
  /**
   * Stores the result of UTIL.clone on the given box; draw paints through this field and fails on
   * a null pb if init was never called.
   */
  public void init(PaintBox p) throws CGException {
    this.pb = (PaintBox) UTIL.clone(p);
  }

  static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();

  private HashMap adm = new HashMap();
  
  /**
   * Registers an id only the first time it appears, with a null position and zero calls; a
   * repeated id, including the seeded 0, keeps its existing name, position and count.
   */
  public void addObject(Integer id, String name) throws CGException {
    Boolean isNew = null;
    HashSet keys = new HashSet();
    keys.clear();
    keys.addAll(this.adm.keySet());
    isNew = new Boolean(!keys.contains(id));
    if (isNew) {
      objAdm entry = null;
      entry = new objAdm(name,null,new Integer(0));
      this.adm.put(id,entry);
    }
  }

  private Integer cob = null;


  /**
   * pushCall, popCall and peekCall read the entry under this id without checking, so the id should
   * already be registered.
   */
  public void setCurObject(Integer id) throws CGException {
    this.cob = UTIL.NumberToInt(UTIL.clone(id));
  }

  public Integer getCurObject() throws CGException {
    return this.cob;
  }

  /**
   * Does nothing for an unregistered id; otherwise it stores a new record that keeps the name and
   * count and takes the new position, e.g. ("Buf", null, 2) with pos 40 becomes ("Buf", 40, 2).
   */
  public void setPosition(Integer id, Integer pos) throws CGException {
    Boolean found = null;
    found = new Boolean(this.adm.containsKey(id));
    if (found) {
      objAdm entry = null;
      entry = (objAdm) this.adm.get(id);
      Integer rec_calls = null;
      String rec_name = null;
      // Match the record fields of the entry
      boolean matched = true;
      if (entry instanceof objAdm) {
        matched = true;
        Vector fields = new Vector();
        if (matched) {
          fields.add(entry.objName);
        }
        if (matched) {
          fields.add(entry.objPos);
        }
        if (matched) {
          fields.add(entry.calls);
        }
        if (matched) {
          // The vector always holds three fields at this point, so the match can only fail when
          // entry is not an objAdm.
          matched = (3 == fields.size());
          if (matched) {
            rec_name = UTIL.ConvertToString(fields.get(0));
          }
        }
        if (matched) {
          rec_calls = UTIL.NumberToInt(fields.get(2));
        }
      }
      else {
        matched = false;
      }
      if (!matched) {
        UTIL.RunTime("Run-Time Error:Pattern match did not succeed in value definition");
      }
      objAdm ma = null;
      ma = new objAdm(rec_name,pos,rec_calls);
      this.adm.put(id,ma);
    }
  }

  /**
   * Returns null both for an unregistered id and for a registered id whose position was never set
   * through setPosition.
   */
  public Integer getPosition(Integer id) throws CGException {
    Boolean found = null;
    found = new Boolean(this.adm.containsKey(id));
    if (found) {
      objAdm entry = null;
      entry = (objAdm) this.adm.get(id);
      Integer rec_pos = null;
      // Match the record fields of the entry
      boolean matched = true;
      if (entry instanceof objAdm) {
        matched = true;
        Vector fields = new Vector();
        if (matched) {
          fields.add(entry.objName);
        }
        if (matched) {
          fields.add(entry.objPos);
        }
        if (matched) {
          fields.add(entry.calls);
        }
        if (matched) {
          matched = (3 == fields.size());
        }
        if (matched) {
          rec_pos = UTIL.NumberToInt(fields.get(1));
        }
      }
      else {
        matched = false;
      }
      if (!matched) {
        UTIL.RunTime("Run-Time Error:Pattern match did not succeed in value definition");
      }
      return rec_pos;
    }
    else {
      return null;
    }
  }

  public void pushCall() throws CGException {
    Integer newCalls = null;
    Integer oldCalls = null;
    // The current object's entry is read before the containsKey test, so an unregistered cob fails
    // here before the else branch is reached.
    oldCalls = ((objAdm) this.adm.get(this.cob)).calls;
    // Raises the current object's pending-call count by one, e.g. 2 becomes 3; the entry is
    // changed in place and then put back under the same key.
    newCalls = new Integer(oldCalls.intValue() + 1);
    objAdm updated = null;
    if (this.adm.containsKey(this.cob)) {
      updated = (objAdm) this.adm.get(this.cob);
      updated.calls = newCalls;
    }
    else {
      updated = new objAdm();
      updated.calls = newCalls;
    }
    this.adm.put(this.cob,updated);
  }

  public void popCall() throws CGException {
    Integer newCalls = null;
    Integer oldCalls = null;
    oldCalls = ((objAdm) this.adm.get(this.cob)).calls;
    // No lower bound is checked, so popping at 0 gives -1; draw then paints no call bars for it
    // because its loop starts at 1.
    newCalls = new Integer(oldCalls.intValue() - 1);
    objAdm updated = null;
    if (this.adm.containsKey(this.cob)) {
      updated = (objAdm) this.adm.get(this.cob);
      updated.calls = newCalls;
    }
    else {
      updated = new objAdm();
      updated.calls = newCalls;
    }
    this.adm.put(this.cob,updated);
  }

  public Integer peekCall() throws CGException {
    Integer calls = null;
    calls = ((objAdm) this.adm.get(this.cob)).calls;
    return calls;
  }

  /**
   * An unregistered number yields a null entry, which fails the instanceof test and is reported
   * through UTIL.RunTime.
   */
  public String getClassName(Integer no) throws CGException {
    objAdm entry = null;
    entry = (objAdm) this.adm.get(no);
    String name = null;
    // Match the record fields of the entry
    boolean matched = true;
    if (entry instanceof objAdm) {
      matched = true;
      Vector fields = new Vector();
      if (matched) {
        fields.add(entry.objName);
      }
      if (matched) {
        fields.add(entry.objPos);
      }
      if (matched) {
        fields.add(entry.calls);
      }
      if (matched) {
        matched = (3 == fields.size());
        if (matched) {
          name = UTIL.ConvertToString(fields.get(0));
        }
      }
    }
    else {
      matched = false;
    }
    if (!matched) {
      UTIL.RunTime("Run-Time Error:Pattern match did not succeed in value definition");
    }
    return name;
  }

  public String getExtClassName(Integer no) throws CGException {
    objAdm entry = null;
    entry = (objAdm) this.adm.get(no);
    String name = null;
    // Match the record fields of the entry
    boolean matched = true;
    if (entry instanceof objAdm) {
      matched = true;
      Vector fields = new Vector();
      if (matched) {
        fields.add(entry.objName);
      }
      if (matched) {
        fields.add(entry.objPos);
      }
      if (matched) {
        fields.add(entry.calls);
      }
      if (matched) {
        matched = (3 == fields.size());
        if (matched) {
          name = UTIL.ConvertToString(fields.get(0));
        }
      }
    }
    else {
      matched = false;
    }
    if (!matched) {
      UTIL.RunTime("Run-Time Error:Pattern match did not succeed in value definition");
    }
    // Appends the id in parentheses to the stored name, e.g. name "Buf" with number 3 gives "Buf
    // (3)"; the name must be non-null for concat.
    return name.concat(" (").concat(this.toStr(no)).concat(")");
  }

  /**
   * Paints one 20-pixel vertical segment from (dx, dy) for object oid, with extra markings when
   * oid is the current object, then one dashed bar per pending call; b selects whether the tick
   * and the label t go to the left or to the right of the segment.
   */
  public void draw(Integer oid, Integer dx, Integer dy, TraceThreads ti, Integer t, Boolean b) throws CGException {
    if (oid.intValue() == this.cob.intValue()) {
      // Paint current object
      this.pb.setNormal();
      this.pb.setWidth(new Integer(1));
      this.pb.setColor(new Integer(9));
      if ((b).booleanValue()) {
        // A 5-pixel tick one pixel above dy, running from dx-3 to dx-8, with t right-aligned at
        // dx-11 so that the text ends next to the tick.
        this.pb.addLine(new Integer(dx.intValue() - 3),new Integer(dy.intValue() - 1),new Integer(dx.intValue() - 8),new Integer(dy.intValue() - 1));
        this.pb.addRightText(new Integer(dx.intValue() - 11),new Integer(dy.intValue() + 4),toStr(t));
      }
      else {
        pb.addLine(new Integer(dx.intValue() + 3),new Integer(dy.intValue() - 1),new Integer(dx.intValue() + 8),new Integer(dy.intValue() - 1));
        pb.addText(new Integer(dx.intValue() + 11),new Integer(dy.intValue() + 4),toStr(t));
      }
      // The thick segment is coloured with the current thread's id, which is replaced by colour 10
      // when that thread is SUSPENDED; a WAITING thread keeps its colour and gets an "R" marker at
      // (dx-12, dy+15).
      this.pb.setWidth(new Integer(3));
      Integer iti = null;
      iti = ti.getCurThread();
      this.pb.setColor(iti);
      Object status = null;
      status = ti.getStatus();
      boolean isSuspended = true;
      isSuspended = UTIL.equals(status,new SUSPENDED());
      if (isSuspended) {
        this.pb.setColor(new Integer(10));
      }
      else {
        boolean isWaiting = true;
        isWaiting = UTIL.equals(status,new WAITING());
        if (isWaiting) {
          this.pb.addText(new Integer(dx.intValue() - 12),new Integer(dy.intValue() + 15),"R");
        }
      }
      this.pb.addLine(dx,dy,dx,new Integer(dy.intValue() + 20));
    }
    else {
      this.pb.setNormal();
      this.pb.setWidth(new Integer(1));
      this.pb.setColor(new Integer(10));
      this.pb.addLine(dx,dy,dx,new Integer(dy.intValue() + 20));
    }
    // Paint call stack
    Integer calls = null;
    // oid must be registered, because its counter is read without a check.
    calls = ((objAdm) this.adm.get(oid)).calls;
    for (int n = 1; n <= calls.intValue(); n++) {
      this.pb.setDashed();
      this.pb.setWidth(new Integer(1));
      this.pb.setColor(new Integer(0));
      // Bar n sits at x = dx-50-10n, so with dx = 200 and two calls the bars are drawn at x = 140
      // and x = 130.
      this.pb.addLine(new Integer(dx.intValue() - 50 - n * 10),dy,new Integer(dx.intValue() - 50 - n * 10),new Integer(dy.intValue() + 20));
    }
  }

  public void dump() throws CGException {
    // Prints the whole map, with each entry in the mk_TraceObjects`objAdm(name,pos,calls) form
    // given by objAdm.toString.
    System.out.println(adm.toString());
  }

}
