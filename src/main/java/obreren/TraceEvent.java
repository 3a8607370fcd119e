/*
 * Holds one trace event, either an operation event (OpAction) or a thread event (ThreadAction), in
 * the field item. Each argument constructor builds the record and stores a copy made by
 * UTIL.clone. getClassName and getClassId read the class names and instance id from whichever kind
 * is held. draw hands item to drawTraceEvent, which matches the quote in the record's type field
 * and calls one per-kind draw method; each of those returns the current object number it was
 * given. Records use UTIL for equality, printing and copying, and treat null fields as allowed
 * values.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Record;
import dk.ifad.toolbox.VDM.Tuple;
import dk.ifad.toolbox.VDM.UTIL;

import java.util.HashSet;
import java.util.Vector;

import quotes.ACT;
import quotes.DELAYEDSWAPIN;
import quotes.FIN;
import quotes.REQ;
import quotes.SWAPIN;
import quotes.SWAPOUT;

public class TraceEvent {

  /**
   * Shared type of item; OpAction and ThreadAction are the two implementers here, and every
   * dispatch below tests for exactly these two with instanceof.
   */
  public interface itemType { }

  /**
   * Operation event; oa_type holds one of the quotes REQ, ACT or FIN when it is drawn.
   */
  public static class OpAction implements itemType, Record {
  /**
   * Leaves every field null; equals, hashCode and toString still work on such a record, since each
   * handles null fields.
   */
  public OpAction(){}

  public OpAction(Object _oa_type,
                  Integer _instance_id,
                  String _class_name,
                  String _base_class_name,
                  String _operation_name) {
    oa_type = _oa_type;
    instance_id = _instance_id;
    class_name = _class_name;
    base_class_name = _base_class_name;
    operation_name = _operation_name;
  }

  /**
   * Only oa_type goes through UTIL.clone; the Integer and String fields are shared with the copy.
   */
  public Object clone(){
    return new OpAction(UTIL.clone(oa_type),instance_id, class_name, base_class_name, operation_name);}

  public String toString() {
    return "mk_TraceEvent`OpAction(" + UTIL.toString(oa_type) + "," + UTIL.toString(instance_id) + ","
        + UTIL.toString(class_name) + ","
        + UTIL.toString(base_class_name) + ","
        + UTIL.toString(operation_name) + ")";
  }

  /**
   * Only another OpAction can be equal, so an OpAction and a ThreadAction with the same class name
   * and instance id never compare equal.
   */
  public boolean equals(final Object obj) {
    if(!(obj instanceof OpAction)){ return false; }
    OpAction temp = (OpAction) obj;
    return UTIL.equals(oa_type,temp.oa_type) &&
           UTIL.equals(instance_id,temp.instance_id) &&
           UTIL.equals(class_name,temp.class_name) &&
           UTIL.equals(base_class_name,temp.base_class_name) &&
           UTIL.equals(operation_name,temp.operation_name);
  }

  public int hashCode() {
    // Plain sum of field hashes with null counted as 0, so field order is lost: swapping
    // class_name and base_class_name gives the same hash for two unequal records.
    return (oa_type == null ? 0 : oa_type.hashCode()) + 
           (instance_id == null ? 0 : instance_id.hashCode()) + 
           (class_name == null ? 0 : class_name.hashCode()) + 
           (base_class_name == null ? 0 : base_class_name.hashCode()) + 
           (operation_name == null ? 0 : operation_name.hashCode());
  }

  // Instance Variables
  public Object oa_type;
  /**
   * Read by getClassId as the second element of the returned pair.
   */
  public Integer instance_id;
  public String class_name;
  public String base_class_name;
  public String operation_name;

  };

  /**
   * Thread event; ta_type holds one of the quotes SWAPIN, DELAYEDSWAPIN or SWAPOUT when it is
   * drawn.
   */
  public static class ThreadAction implements itemType, Record {
  public ThreadAction(){}

  public ThreadAction(Object _ta_type,
                      Integer _thread_id,
                      Integer _instance_id,
                      String _class_name) {
    ta_type = _ta_type;
    thread_id = _thread_id;
    instance_id = _instance_id;
    class_name = _class_name;
  }

  /**
   * Only ta_type goes through UTIL.clone; the Integer and String fields are shared with the copy.
   */
  public Object clone(){
    return new ThreadAction(UTIL.clone(ta_type),thread_id, instance_id, class_name);}

  public String toString() {
    // Same mk_TraceEvent` prefix as OpAction, so the printed form names the record kind followed
    // by its fields in declaration order.
    return "mk_TraceEvent`ThreadAction(" + UTIL.toString(ta_type) + "," + UTIL.toString(thread_id) + ","
        + UTIL.toString(instance_id) + ","
        + UTIL.toString(class_name) + ")";
  }

  public boolean equals(final Object obj) {
    if(!(obj instanceof ThreadAction)){ return false; }
    ThreadAction temp = (ThreadAction) obj;
    return UTIL.equals(ta_type,temp.ta_type) &&
           UTIL.equals(thread_id,temp.thread_id) &&
           UTIL.equals(instance_id,temp.instance_id) &&
           UTIL.equals(class_name,temp.class_name);
  }

  public int hashCode() {
    return (ta_type == null ? 0 : ta_type.hashCode()) + 
           (thread_id == null ? 0 : thread_id.hashCode()) + 
           (instance_id == null ? 0 : instance_id.hashCode()) + 
           (class_name == null ? 0 : class_name.hashCode());
  }

  // Instance Variables
  public Object ta_type;
  /**
   * Read only by clone, equals, hashCode and toString; getClassId uses instance_id instead.
   */
  public Integer thread_id;
  public Integer instance_id;
  public String class_name;

  };



  static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();
  /**
   * Stays null after the no-argument constructor; then toString throws NullPointerException and
   * getClassName, getClassId and draw reach UTIL.RunTime, because instanceof is false for null.
   */
  public itemType item = null;

//Constructors

  public TraceEvent() throws CGException {
  }
  /**
   * Five arguments select this operation-event constructor; the four-argument overload below
   * builds a thread event instead.
   */
  public TraceEvent(Object _oa_type,
                    Integer _instance_id,
                    String _class_name,
                    String _base_class_name,
                    String _operation_name) throws CGException {
    this();
    OpAction rhs = null;
    rhs = new OpAction(_oa_type,_instance_id,_class_name,_base_class_name,_operation_name);
    // The stored item is a copy, so later changes to rhs or its oa_type object do not reach this
    // event.
    item = (itemType) UTIL.clone(rhs);
  }

  public TraceEvent(Object _ta_type,
                    Integer _thread_id,
                    Integer _instance_id,
                    String _class_name) throws CGException {
    this();
    ThreadAction rhs = null;
    rhs = new ThreadAction(_ta_type,_thread_id,_instance_id,_class_name);
    // Same pattern as the operation constructor: only ta_type is deep-copied, the ids and class
    // name are shared.
    item = (itemType) UTIL.clone(rhs);
  }

  /**
   * Delegates to the record, e.g. mk_TraceEvent`ThreadAction(...), so the event prints exactly
   * like its item.
   */
  public String toString() {
    return item.toString();
  }


  /** Class and base class names of an operation event, or the class name of a thread event. */
  public HashSet getClassName() throws CGException {
    // A set, so equal names collapse: class "B" with base "A" gives {"A","B"}, but class "A" with
    // base "A" gives {"A"}. A null name is added as a null element.
    HashSet classNames = new HashSet();
    Vector fields = null;
    boolean succ = true;
    String className = null;
    String baseClassName = null;
    succ = true;
    // The fields vector follows OpAction's declaration order, so index 2 is class_name and index 3
    // is base_class_name.
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_type);
      fields.add(((OpAction) item).instance_id);
      fields.add(((OpAction) item).class_name);
      fields.add(((OpAction) item).base_class_name);
      fields.add(((OpAction) item).operation_name);
      succ = 5 == fields.size();
      if(succ){
        className = UTIL.ConvertToString(fields.get(2));
        baseClassName = UTIL.ConvertToString(fields.get(3));
      }
    }
    else
      succ = false;
    if(succ){
      classNames = new HashSet();
      classNames.add(baseClassName);
      classNames.add(className);
    }
    // The thread case is tried only when the operation case did not match, so each event yields
    // exactly one branch.
    if(!succ){
      String threadClassName = null;
      fields = null;
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_type);
        fields.add(((ThreadAction) item).thread_id);
        fields.add(((ThreadAction) item).instance_id);
        fields.add(((ThreadAction) item).class_name);
        succ = 4 == fields.size();
        if(succ){
          // Index 3 is class_name in ThreadAction's declaration order.
          threadClassName = UTIL.ConvertToString(fields.get(3));
        }
      }
      else
        succ = false;
      if(succ){
        classNames = new HashSet();
        classNames.add(threadClassName);
      }
    }
    // Reached when item is neither record kind, for example null.
    if(!succ){
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
    }
    return classNames;
  }

  /**
   * Returns curObj as given; ta is not read. drawTraceEvent calls this for SWAPOUT events.
   */
  public Integer  drawSwapOut(ThreadAction ta, Integer curObj) throws CGException {
    Integer result = null;
   {Integer current = null;
    boolean succ = true;
    current = curObj;
    {
      result = current;
    }
    if(!succ)
      UTIL.RunTime("Run-Time Error:Pattern match failed in operation call in operation drawSwapOut");
   }return result;
  }

  /**
   * Returns curObj as given; ta is not read. drawTraceEvent calls this for both SWAPIN and
   * DELAYEDSWAPIN events.
   */
  public Integer  drawSwapIn(ThreadAction ta, Integer curObj) throws CGException {
    Integer result = null;
   {Integer current = null;
    boolean succ = true;
    current = curObj;
    {
      result = current;
    }
    if(!succ)
      UTIL.RunTime("Run-Time Error:Pattern match failed in operation call in operation drawSwapIn");
   }return result;
  }

  /** Pair of class name and instance id of the event. */
  public Tuple getClassId() throws CGException {
    // Starts as an empty pair and is replaced by classId when either branch matches.
    Tuple result = new Tuple(2);
   {Tuple classId = null;
    boolean succ = true;
    String className = null;
    Integer classID = null;
    Vector fields = null;
    succ = true;
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_type);
      fields.add(((OpAction) item).instance_id);
      fields.add(((OpAction) item).class_name);
      fields.add(((OpAction) item).base_class_name);
      fields.add(((OpAction) item).operation_name);
      succ = 5 == fields.size();
      if(succ){
        {
          // Vector indices follow the declaration order of OpAction: 0 type, 1 instance_id, 2
          // class_name, 3 base_class_name, 4 operation_name.
          classID = UTIL.NumberToInt(fields.get(1));
          className = UTIL.ConvertToString(fields.get(2));
          {
            classId = new Tuple(2);
            // Tuple fields are numbered from 1: field 1 is the class name, field 2 the instance
            // id.
            classId.SetField(1,className);
            classId.SetField(2,classID);
            {
              result = classId;
              {
                succ = true;
              }
            }
          }
        }
      }
    }
    else
      succ = false;
    if(!succ){
      String threadClassName = null;
      Integer threadClassID = null;
      fields = null;
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_type);
        fields.add(((ThreadAction) item).thread_id);
        fields.add(((ThreadAction) item).instance_id);
        fields.add(((ThreadAction) item).class_name);
        succ = 4 == fields.size();
        if(succ){
          {
            // For a thread event the id is instance_id (index 2), not thread_id (index 1), so
            // operation and thread events on the same object give equal pairs.
            threadClassID = UTIL.NumberToInt(fields.get(2));
            threadClassName = UTIL.ConvertToString(fields.get(3));
            {
              classId = new Tuple(2);
              classId.SetField(1,threadClassName);
              // Example: ThreadAction(SWAPIN, 7, 3, "Buf") yields ("Buf", 3), the same pair as an
              // OpAction on instance 3 of "Buf".
              classId.SetField(2,threadClassID);
              {
                result = classId;
                {
                  succ = true;
                }
              }
            }
          }
        }
      }
      else
        succ = false;
    }
    // Reached only when item is neither kind; result then remains the empty pair created at the
    // start.
    if(!succ)
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
   }return result;
  }

  /**
   * Returns curObj as given; op is not read. Called for REQ operation events.
   */
  public Integer  drawRequest(OpAction op, Integer curObj) throws CGException {
    Integer result = null;
   {Integer current = null;
    boolean succ = true;
    current = curObj;
    {
      result = current;
    }
    if(!succ)
      UTIL.RunTime("Run-Time Error:Pattern match failed in operation call in operation drawRequest");
   }return result;
  }

  /**
   * Passes this event's own item; drawTraceEvent takes item as a parameter, so the parameter
   * shadows the field inside it.
   */
  public Integer  draw(Integer curObj) throws CGException {
    Integer result = null;
   {result = drawTraceEvent(item, curObj);
   }return result;
  }

  /**
   * Returns curObj as given; op is not read. Called for ACT operation events.
   */
  public Integer  drawActivate(OpAction op, Integer curObj) throws CGException {
    Integer result = null;
   {Integer current = null;
    boolean succ = true;
    current = curObj;
    {
      result = current;
    }
    if(!succ)
      UTIL.RunTime("Run-Time Error:Pattern match failed in operation call in operation drawActivate");
   }return result;
  }

  /**
   * Returns curObj as given; op is not read. Called for FIN operation events.
   */
  public Integer  drawFinish(OpAction op, Integer curObj) throws CGException {
    Integer result = null;
   {Integer current = null;
    boolean succ = true;
    current = curObj;
    {
      result = current;
    }
    if(!succ)
      UTIL.RunTime("Run-Time Error:Pattern match failed in operation call in operation drawFinish");
   }return result;
  }

  /** Dispatches on the event kind; delayed swap-ins are drawn like swap-ins. */
  public Integer  drawTraceEvent(itemType item, Integer curObj) throws CGException {
    Integer result = null;
   {Integer res = null;
    Vector fields = null;
    boolean succ = true;
    succ = true;
    // Cases are tried in order REQ, ACT, FIN, SWAPIN, DELAYEDSWAPIN, SWAPOUT, each guarded by succ
    // being false, so the first match wins and later cases are skipped. Each case rebuilds the
    // field vector from scratch.
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_type);
      fields.add(((OpAction) item).instance_id);
      fields.add(((OpAction) item).class_name);
      fields.add(((OpAction) item).base_class_name);
      fields.add(((OpAction) item).operation_name);
      succ = 5 == fields.size();
      if(succ){
        succ = true;
        // The type is compared with a fresh REQ instance through UTIL.equals, so matching depends
        // on value equality of quotes, not on object identity.
        if(UTIL.equals(fields.get(0),new REQ()))
          ;
        else
          succ = false;
      }
    }
    else
      succ = false;
    if(succ){
      {
        res = drawRequest(((OpAction) item), curObj);
        {
          result = res;
        }
      }
    }
    // A REQ event never gets here because succ is already true; an ACT or FIN event has set succ
    // false in the first case.
    if(!succ){
      succ = true;
      if(item instanceof OpAction){
        fields = new Vector();
        fields.add(((OpAction) item).oa_type);
        fields.add(((OpAction) item).instance_id);
        fields.add(((OpAction) item).class_name);
        fields.add(((OpAction) item).base_class_name);
        fields.add(((OpAction) item).operation_name);
        succ = 5 == fields.size();
        if(succ){
          succ = true;
          if(UTIL.equals(fields.get(0),new ACT()))
            ;
          else
            succ = false;
        }
      }
      else
        succ = false;
      if(succ){
        {
          res = drawActivate(((OpAction) item), curObj);
          {
            result = res;
          }
        }
      }
    }
    if(!succ){
      succ = true;
      if(item instanceof OpAction){
        fields = new Vector();
        fields.add(((OpAction) item).oa_type);
        fields.add(((OpAction) item).instance_id);
        fields.add(((OpAction) item).class_name);
        fields.add(((OpAction) item).base_class_name);
        fields.add(((OpAction) item).operation_name);
        succ = 5 == fields.size();
        if(succ){
          succ = true;
          if(UTIL.equals(fields.get(0),new FIN()))
            ;
          else
            succ = false;
        }
      }
      else
        succ = false;
      if(succ){
        {
          res = drawFinish(((OpAction) item), curObj);
          {
            result = res;
          }
        }
      }
    }
    // Operation events that matched none of REQ, ACT or FIN also fall through to the thread cases,
    // where instanceof ThreadAction fails.
    if(!succ){
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_type);
        fields.add(((ThreadAction) item).thread_id);
        fields.add(((ThreadAction) item).instance_id);
        fields.add(((ThreadAction) item).class_name);
        succ = 4 == fields.size();
        if(succ){
          succ = true;
          if(UTIL.equals(fields.get(0),new SWAPIN()))
            ;
          else
            succ = false;
        }
      }
      else
        succ = false;
      if(succ){
        {
          res = drawSwapIn(((ThreadAction) item), curObj);
          {
            result = res;
          }
        }
      }
    }
    // DELAYEDSWAPIN is a separate case with the same call as SWAPIN, so both return the same value
    // for the same curObj.
    if(!succ){
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_type);
        fields.add(((ThreadAction) item).thread_id);
        fields.add(((ThreadAction) item).instance_id);
        fields.add(((ThreadAction) item).class_name);
        succ = 4 == fields.size();
        if(succ){
          succ = true;
          if(UTIL.equals(fields.get(0),new DELAYEDSWAPIN()))
            ;
          else
            succ = false;
        }
      }
      else
        succ = false;
      if(succ){
        {
          res = drawSwapIn(((ThreadAction) item), curObj);
          {
            result = res;
          }
        }
      }
    }
    if(!succ){
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_type);
        fields.add(((ThreadAction) item).thread_id);
        fields.add(((ThreadAction) item).instance_id);
        fields.add(((ThreadAction) item).class_name);
        succ = 4 == fields.size();
        if(succ){
          succ = true;
          if(UTIL.equals(fields.get(0),new SWAPOUT()))
            ;
          else
            succ = false;
        }
      }
      else
        succ = false;
      if(succ){
        {
          res = drawSwapOut(((ThreadAction) item), curObj);
          {
            result = res;
          }
        }
      }
    }
    // No case matched: item is null, or its type field holds some other value, such as a null
    // oa_type, which fails all six comparisons.
    if(!succ)
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
   }return result;
  }

}
