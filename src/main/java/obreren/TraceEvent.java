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
   * Common type for the two event records, so item can hold either one.
   */
  public interface itemType { }

  /**
   * Operation event; oa_utype holds one of the quotes REQ, ACT or FIN when it is drawn.
   */
  public static class OpAction implements itemType, Record {
  public OpAction(){}

  public OpAction(Object _oa_utype,
                  Integer _instance_uid,
                  String _class_uname,
                  String _base_uclass_uname,
                  String _operation_uname) {
    oa_utype = _oa_utype;
    instance_uid = _instance_uid;
    class_uname = _class_uname;
    base_uclass_uname = _base_uclass_uname;
    operation_uname = _operation_uname;
  }

  /**
   * Only oa_utype goes through UTIL.clone; the Integer and String fields are shared with the copy.
   */
  public Object clone(){
    return new OpAction(UTIL.clone(oa_utype),instance_uid, class_uname, base_uclass_uname, operation_uname);}

  /**
   * Prints the record as mk_TraceEvent`OpAction(type,id,class,base,operation), each field
   * formatted by UTIL.toString.
   */
  public String toString() {
    return (String.valueOf((("mk_TraceEvent`OpAction(" + UTIL.toString(oa_utype)) + ",") + UTIL.toString(instance_uid)) + ",")
        + UTIL.toString(class_uname) + ","
        + UTIL.toString(base_uclass_uname) + ","
        + UTIL.toString(operation_uname) + ")";
  }

  /**
   * Only another OpAction can be equal; a ThreadAction with matching fields is never equal.
   */
  public boolean equals(final Object obj) {
    if(!(obj instanceof OpAction)){ return false; }
    OpAction temp = (OpAction) obj;
    return UTIL.equals(oa_utype,temp.oa_utype) &&
           UTIL.equals(instance_uid,temp.instance_uid) &&
           UTIL.equals(class_uname,temp.class_uname) &&
           UTIL.equals(base_uclass_uname,temp.base_uclass_uname) &&
           UTIL.equals(operation_uname,temp.operation_uname);
  }

  /**
   * Sums the field hashes, with 0 for a null field, so equal records as judged by equals give
   * equal hashes whatever the field order.
   */
  public int hashCode() {
    return (oa_utype == null ? 0 : oa_utype.hashCode()) + 
           (instance_uid == null ? 0 : instance_uid.hashCode()) + 
           (class_uname == null ? 0 : class_uname.hashCode()) + 
           (base_uclass_uname == null ? 0 : base_uclass_uname.hashCode()) + 
           (operation_uname == null ? 0 : operation_uname.hashCode());
  }

  // Instance Variables
  public Object oa_utype;
  public Integer instance_uid;
  public String class_uname;
  public String base_uclass_uname;
  public String operation_uname;

  };

  /**
   * Thread event; ta_utype holds one of the quotes SWAPIN, DELAYEDSWAPIN or SWAPOUT when it is
   * drawn.
   */
  public static class ThreadAction implements itemType, Record {
  public ThreadAction(){}

  public ThreadAction(Object _ta_utype,
                      Integer _thread_uid,
                      Integer _instance_uid,
                      String _class_uname) {
    ta_utype = _ta_utype;
    thread_uid = _thread_uid;
    instance_uid = _instance_uid;
    class_uname = _class_uname;
  }

  /**
   * Only ta_utype goes through UTIL.clone; the Integer and String fields are shared with the copy.
   */
  public Object clone(){
    return new ThreadAction(UTIL.clone(ta_utype),thread_uid, instance_uid, class_uname);}

  public String toString() {
    return (String.valueOf((("mk_TraceEvent`ThreadAction(" + UTIL.toString(ta_utype)) + ",") + UTIL.toString(thread_uid)) + ",")
        + UTIL.toString(instance_uid) + ","
        + UTIL.toString(class_uname) + ")";
  }

  public boolean equals(final Object obj) {
    if(!(obj instanceof ThreadAction)){ return false; }
    ThreadAction temp = (ThreadAction) obj;
    return UTIL.equals(ta_utype,temp.ta_utype) &&
           UTIL.equals(thread_uid,temp.thread_uid) &&
           UTIL.equals(instance_uid,temp.instance_uid) &&
           UTIL.equals(class_uname,temp.class_uname);
  }

  public int hashCode() {
    return (ta_utype == null ? 0 : ta_utype.hashCode()) + 
           (thread_uid == null ? 0 : thread_uid.hashCode()) + 
           (instance_uid == null ? 0 : instance_uid.hashCode()) + 
           (class_uname == null ? 0 : class_uname.hashCode());
  }

  // Instance Variables
  public Object ta_utype;
  public Integer thread_uid;
  public Integer instance_uid;
  public String class_uname;

  };



  static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();
  /**
   * Stays null after the no-argument constructor, and toString, getClassName, getClassId and draw
   * all depend on it being set.
   */
  public itemType item = null;

//Constructors

  public TraceEvent() throws CGException {
  }
  /**
   * Builds an operation event; the extra String parameter is what tells it apart from the thread
   * event constructor.
   */
  public TraceEvent(Object _oa_utype,
                    Integer _instance_uid,
                    String _class_uname,
                    String _base_uclass_uname,
                    String _operation_uname) throws CGException {
    this();
    OpAction rhs = null;
    rhs = new OpAction(_oa_utype,_instance_uid,_class_uname,_base_uclass_uname,_operation_uname);
    // The field holds a clone of the new record, made by UTIL.clone, rather than the record
    // itself.
    item = (itemType) UTIL.clone(rhs);
  }

  public TraceEvent(Object _ta_utype,
                    Integer _thread_uid,
                    Integer _instance_uid,
                    String _class_uname) throws CGException {
    this();
    ThreadAction rhs = null;
    rhs = new ThreadAction(_ta_utype,_thread_uid,_instance_uid,_class_uname);
    item = (itemType) UTIL.clone(rhs);
  }

  /**
   * Needs item to be set; the no-argument constructor leaves it null, so this call would throw
   * NullPointerException.
   */
  public String toString() {
    return item.toString();
  }


  /** Class and base class names of an operation event, or the class name of a thread event. */
  public HashSet getClassName() throws CGException {
    HashSet classNames = new HashSet();
    Vector fields = null;
    boolean succ = true;
    String className = null;
    String baseClassName = null;
    succ = true;
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_utype);
      fields.add(((OpAction) item).instance_uid);
      fields.add(((OpAction) item).class_uname);
      fields.add(((OpAction) item).base_uclass_uname);
      fields.add(((OpAction) item).operation_uname);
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
      // Because this is a set, equal class and base class names give a single element, for example
      // {"A"} rather than two entries.
      classNames.add(baseClassName);
      classNames.add(className);
    }
    if(!succ){
      String threadClassName = null;
      fields = null;
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_utype);
        fields.add(((ThreadAction) item).thread_uid);
        fields.add(((ThreadAction) item).instance_uid);
        fields.add(((ThreadAction) item).class_uname);
        succ = 4 == fields.size();
        if(succ){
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
    // Runs when item is neither an OpAction nor a ThreadAction, including when item is still null.
    if(!succ){
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
    }
    return classNames;
  }

  /**
   * Returns curObj unchanged.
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
   * Also used for DELAYEDSWAPIN events, and returns curObj unchanged.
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
    Tuple result = new Tuple(2);
   {Tuple classId = null;
    boolean succ = true;
    String className = null;
    Integer classID = null;
    Vector fields = null;
    succ = true;
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_utype);
      fields.add(((OpAction) item).instance_uid);
      fields.add(((OpAction) item).class_uname);
      fields.add(((OpAction) item).base_uclass_uname);
      fields.add(((OpAction) item).operation_uname);
      succ = 5 == fields.size();
      if(succ){
        {
          // Vector indices follow the declaration order of OpAction: 0 type, 1 instance_uid, 2
          // class_uname, 3 base_uclass_uname, 4 operation_uname.
          classID = UTIL.NumberToInt(fields.get(1));
          className = UTIL.ConvertToString(fields.get(2));
          {
            classId = new Tuple(2);
            // Tuple fields are numbered from 1: field 1 is the class name, field 2 is the instance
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
        fields.add(((ThreadAction) item).ta_utype);
        fields.add(((ThreadAction) item).thread_uid);
        fields.add(((ThreadAction) item).instance_uid);
        fields.add(((ThreadAction) item).class_uname);
        succ = 4 == fields.size();
        if(succ){
          {
            // For a thread event the id is instance_uid (index 2), not thread_uid (index 1), so
            // operation and thread events on the same object give equal pairs.
            threadClassID = UTIL.NumberToInt(fields.get(2));
            threadClassName = UTIL.ConvertToString(fields.get(3));
            {
              classId = new Tuple(2);
              classId.SetField(1,threadClassName);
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
    if(!succ)
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
   }return result;
  }

  /**
   * Returns curObj unchanged.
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
   * Draws this event's own item and returns the object counter passed in by the draw method that
   * handles it.
   */
  public Integer  draw(Integer curObj) throws CGException {
    Integer result = null;
   {result = drawTraceEvent(item, curObj);
   }return result;
  }

  /**
   * Returns curObj unchanged.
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
   * Returns curObj unchanged.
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
    // Cases are tried in a fixed order: REQ, ACT and FIN for operation events, then SWAPIN,
    // DELAYEDSWAPIN and SWAPOUT for thread events. A later case runs only while succ is still
    // false, so at most one draw method is called per event.
    Integer result = null;
   {Integer res = null;
    Vector fields = null;
    boolean succ = true;
    succ = true;
    if(item instanceof OpAction){
      fields = new Vector();
      fields.add(((OpAction) item).oa_utype);
      fields.add(((OpAction) item).instance_uid);
      fields.add(((OpAction) item).class_uname);
      fields.add(((OpAction) item).base_uclass_uname);
      fields.add(((OpAction) item).operation_uname);
      succ = 5 == fields.size();
      if(succ){
        succ = true;
        // The event type is matched by UTIL.equals against a fresh quote instance, so any OpAction
        // type other than REQ, ACT or FIN falls through to the thread cases and then to the
        // run-time error.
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
    if(!succ){
      succ = true;
      if(item instanceof OpAction){
        fields = new Vector();
        fields.add(((OpAction) item).oa_utype);
        fields.add(((OpAction) item).instance_uid);
        fields.add(((OpAction) item).class_uname);
        fields.add(((OpAction) item).base_uclass_uname);
        fields.add(((OpAction) item).operation_uname);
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
        fields.add(((OpAction) item).oa_utype);
        fields.add(((OpAction) item).instance_uid);
        fields.add(((OpAction) item).class_uname);
        fields.add(((OpAction) item).base_uclass_uname);
        fields.add(((OpAction) item).operation_uname);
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
    if(!succ){
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_utype);
        fields.add(((ThreadAction) item).thread_uid);
        fields.add(((ThreadAction) item).instance_uid);
        fields.add(((ThreadAction) item).class_uname);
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
    if(!succ){
      succ = true;
      if(item instanceof ThreadAction){
        fields = new Vector();
        fields.add(((ThreadAction) item).ta_utype);
        fields.add(((ThreadAction) item).thread_uid);
        fields.add(((ThreadAction) item).instance_uid);
        fields.add(((ThreadAction) item).class_uname);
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
        fields.add(((ThreadAction) item).ta_utype);
        fields.add(((ThreadAction) item).thread_uid);
        fields.add(((ThreadAction) item).instance_uid);
        fields.add(((ThreadAction) item).class_uname);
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
    // Reached for a null item, an item of another itemType, or a type quote outside the six
    // handled ones.
    if(!succ)
      UTIL.RunTime("Run-Time Error:No 'others' branch in CasesExpr");
   }return result;
  }

}
