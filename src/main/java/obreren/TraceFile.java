/*
 * Builds a time-ordered trace of operation and thread events and renders part of it as a sequence
 * diagram on a PaintBox. Callers append events through addOpAction and addThreadAction; each
 * becomes a TraceItem in the file vector, addressed by 1-based positions. The query methods scan
 * that vector for classes, class ids, threads or the nearest thread event. draw replays the whole
 * trace through TraceThreads and TraceObjects so that call stacks and current objects are right at
 * the start of the chosen range. It then emits boxes, arrows and lifeline rows only for positions
 * ps to pe. drawCall and drawReturn share the pb field with draw.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Record;
import dk.ifad.toolbox.VDM.Tuple;
import dk.ifad.toolbox.VDM.UTIL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import quotes.ACT;
import quotes.DELAYEDSWAPIN;
import quotes.FIN;
import quotes.REQ;
import quotes.RUNNING;
import quotes.SUSPENDED;
import quotes.SWAPIN;
import quotes.SWAPOUT;
import quotes.WAITING;

public class TraceFile {
	/**
	 * One trace line: the event, its time stamp and its delay; equals compares all three fields
	 * through UTIL.equals.
	 */
	static public class TraceItem implements Record {
		public TraceEvent event;
		public Integer time;
		public Integer delay;

		public TraceItem () {}

		public TraceItem (TraceEvent e, Integer t, Integer d) {
			event = e;
			time = t;
			delay = d;
		}

		/**
		 * The event goes through UTIL.clone, while time and delay reuse the same Integer objects,
		 * which cannot be modified.
		 */
		public Object clone () {
			return new TraceItem ((TraceEvent) UTIL.clone (event), time, delay);
		}

		/**
		 * Renders as mk_TraceFile`TraceItem(event,time,delay).
		 */
		public String toString () {
			return "mk_TraceFile`TraceItem(" + UTIL.toString (event) + "," + UTIL.toString (time) + "," + UTIL.toString (delay) + ")";
		}

		public boolean equals (Object obj) {
			if (!(obj instanceof TraceItem)) return false;
			TraceItem temp = (TraceItem) obj;
			return UTIL.equals (event,temp.event) && UTIL.equals (time,temp.time) && UTIL.equals (delay,temp.delay);
		}

		/**
		 * Sums the field hashes, counting a null field as 0.
		 */
		public int hashCode () {
			return (event == null ? 0 : event.hashCode()) +
					(time == null ? 0 : time.hashCode()) +
					(delay == null ? 0 : delay.hashCode());
		}
	}
	static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();

    /**
     * TraceItems in append order; public methods take 1-based positions and subtract 1 before
     * calling Vector.get.
     */
    private Vector file;
    /**
     * Drawing target shared by draw, drawCall and drawReturn; draw clears it before painting.
     */
    public PaintBox pb;

	/**
	 * Starts with an empty trace and a fresh PaintBox; an exception while creating them is printed
	 * to standard output and not rethrown.
	 */
	public TraceFile () throws CGException {
		file = null;
		pb = null;
		try {
			file = new Vector();
			pb = new PaintBox ();
		}
		catch (Exception e) {
			e.printStackTrace (System.out);
			System.out.println (e.getMessage ());
		}
	}

    private void addTraceEvent (TraceEvent pti, Integer pt) throws CGException {
		// Operation events get a delay of 0.
		addTraceEvent (pti, pt, new Integer (0));
	}

    private void addTraceEvent (TraceEvent pti, Integer pt, Integer pd) throws CGException {
		TraceItem item = null;
		item = new TraceItem (pti, pt, pd);
		file.add (item);
	}

    /**
     * Records an operation event built from type, instance id, class name, base class name and
     * operation name; draw later reads these same five fields back.
     */
    public  void addOpAction (Object poa, Integer pii, String pcn, String pbcn, String pon, Integer pt) throws CGException {
		addTraceEvent (new TraceEvent (poa, pii, pcn, pbcn, pon), pt);
	}

    /**
     * Thread events keep their caller-supplied delay.
     */
    public  void addThreadAction (Object poa, Integer pti, Integer pii, String pcn, Integer pt, Integer pd) throws CGException {
		addTraceEvent (new TraceEvent (poa, pti, pii, pcn), pt, pd);
	}

    /**
     * Also the highest valid position for findCurrentThread, draw and getFileSubset.
     */
    public  Integer getNoLines () throws CGException {
		return new Integer (file.size ());
	}

    /**
     * Unions the class-name sets that each event reports through getClassName; an empty trace
     * gives an empty set.
     */
    public  HashSet getClasses () throws CGException {
		HashSet classNames = new HashSet ();
		HashSet nameSets = new HashSet ();
		HashSet collectedNames = new HashSet ();
		boolean succ = true;
		HashSet setIndex = new HashSet ();
		HashSet index = new HashSet ();
		int len_setIndex = file.size ();
		for (int i = 1; i <= len_setIndex; i++)
			index.add (new Integer (i));
		setIndex = index;
		Integer pos = null;
		// HashSet iteration order is arbitrary, which does not matter because the result is a set.
		for (Iterator it = setIndex.iterator(); it.hasNext(); ) {
			Integer i = UTIL.NumberToInt (it.next ());
			succ = true;
			pos = i;
			if (succ) {
				HashSet names = new HashSet ();
				TraceEvent event = null;
				TraceItem item = null;
				if ((1 <=  pos.intValue()) && (pos.intValue() <=  file.size ()))
					item = (TraceItem) file.get ( pos.intValue() - 1);
				else
					UTIL.RunTime ("Run-Time Error:Illegal index");
				event = item.event;
				names = event.getClassName ();
				// collectedNames holds whole name sets, so equal sets collapse into one entry; the
				// union is unaffected.
				collectedNames.add (names);
			}
		}
		nameSets = collectedNames;
		// union of all collected name sets
		HashSet union = new HashSet ();
		for (Iterator e = nameSets.iterator(); e.hasNext(); ) {
			HashSet names = (HashSet) e.next();
			union.addAll(names);
		}
		classNames = union;
		return classNames;
	}

    /**
     * Collects the getClassId tuple of every event in positions ps to pe, clamped as in
     * getFileSubset, so ps=2, pe=3 inspects items 2 and 3 only.
     */
    public  HashSet getClassList (Integer ps, Integer pe) throws CGException {
		Vector subFile = null;
		subFile = getFileSubset (ps, pe);
		HashSet result = new HashSet ();
		HashSet classIds = new HashSet ();
		boolean succ = true;
		HashSet setIndex = new HashSet ();
		HashSet index = new HashSet ();
		int len_setIndex = subFile.size ();
		for (int i = 1; i <= len_setIndex; i++)
			index.add (new Integer (i));
		setIndex = index;
		Integer pos = null;
		for (Iterator it = setIndex.iterator(); it.hasNext(); ) {
			Integer i = UTIL.NumberToInt (it.next ());
			succ = true;
			pos = i;
			if (succ) {
				Tuple classId = new Tuple (2);
				TraceEvent event = null;
				TraceItem item = null;
				if ((1 <=  pos.intValue()) && (pos.intValue() <=  subFile.size ()))
					item =(TraceItem) subFile.get ( pos.intValue() - 1);
				else
					UTIL.RunTime ("Run-Time Error:Illegal index");
				event = item.event;
				classId = event.getClassId ();
				classIds.add (classId);
			}
		}
		result = classIds;
		return result;
	}

    /**
     * Maps each thread id found in thread events to a (class name, instance id) tuple.
     */
    public  HashMap getThreads () throws CGException {
		HashMap threads = new HashMap ();
		TraceItem item = null;
		TraceEvent.itemType kind = null;
		TraceEvent ev = null;
		for (Iterator it = file.iterator (); it.hasNext (); ) {
			item = (TraceItem) it.next ();
			ev = item.event;
			kind = ev.item;
			boolean succ = true;
			Integer tid = null;
			Integer iid = null;
			String cn = null;
			if (kind instanceof TraceEvent.ThreadAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.ThreadAction) kind).ta_type);
				fields.add (((TraceEvent.ThreadAction) kind).thread_id);
				fields.add (((TraceEvent.ThreadAction) kind).instance_id);
				fields.add (((TraceEvent.ThreadAction) kind).class_name);
				// Four fields were just added, so this size check always passes and succ stays
				// true for any thread event.
				if (succ = 4 == fields.size()) {
					tid = UTIL.NumberToInt(fields.get(1));
					iid = UTIL.NumberToInt(fields.get(2));
					cn = UTIL.ConvertToString(fields.get(3));
				}
			}
			else
				succ = false;
			if (succ) {
				Tuple threadInfo = new Tuple (2);
				threadInfo.SetField (1, cn);
				threadInfo.SetField (2, iid);
				// put replaces an earlier entry, so the last thread event for a given id decides
				// its tuple.
				threads.put(tid, threadInfo);
			}
		}
		return threads;
	}

    /**
     * Returns the thread id of the nearest thread event at or before ps, else the first one after
     * ps. Example: with thread events at 3 and 7, ps=5 gives the id at 3 and ps=2 gives the id at
     * 3 via the forward scan. ps must not exceed getNoLines.
     */
    public  Integer findCurrentThread (Integer ps) throws CGException {
		Integer result = null;
		// search backwards from ps for the nearest thread action
		for (int i = ps.intValue(); i >= 1; i--) {
			Integer idx = new Integer (i);
			TraceEvent.itemType kind = null;
			TraceEvent ev = null;
			TraceItem item = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  file.size ()))
				item =(TraceItem) file.get ( idx.intValue() - 1);
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			ev = item.event;
			kind = ev.item;
			boolean succ = true;
			Integer tid = null;
			if (kind instanceof TraceEvent.ThreadAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.ThreadAction) kind).ta_type);
				fields.add (((TraceEvent.ThreadAction) kind).thread_id);
				fields.add (((TraceEvent.ThreadAction) kind).instance_id);
				fields.add (((TraceEvent.ThreadAction) kind).class_name);
				if (succ = 4 == fields.size()) {
					tid = UTIL.NumberToInt(fields.get(1));
				}
			}
			else
				succ = false;
			if (succ)
				return tid;
		}
		// otherwise search forwards after ps
		for (int j = ps.intValue() + 1; j <= file.size (); j++) {
			Integer idx = new Integer (j);
			TraceEvent.itemType kind = null;
			TraceEvent ev = null;
			TraceItem item = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  file.size ()))
				item =(TraceItem) file.get ( idx.intValue() - 1);
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			ev = item.event;
			kind = ev.item;
			boolean succ = true;
			Integer tid = null;
			if (kind instanceof TraceEvent.ThreadAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.ThreadAction) kind).ta_type);
				fields.add (((TraceEvent.ThreadAction) kind).thread_id);
				fields.add (((TraceEvent.ThreadAction) kind).instance_id);
				fields.add (((TraceEvent.ThreadAction) kind).class_name);
				if (succ = 4 == fields.size()) {
					tid = UTIL.NumberToInt(fields.get(1));
				}
			}
			else
				succ = false;
			if (succ)
				return tid;
		}
		// Still null here when the trace holds no thread events.
		return result;
	}

    /**
     * Converts the 1-based inclusive range ps..pe into a half-open subList range, clamped to the
     * trace. Example: ps=3, pe=5 gives subList(2,5), which is items 3 to 5. ps=0 starts at the
     * first item, and a pe past the end stops at the last item.
     */
    public  Vector getFileSubset (Integer ps, Integer pe) throws CGException {
		Vector subset = null;
		int from = Math.max (ps.intValue() - 1, 0);
		int to = Math.min (pe.intValue(), file.size ());
		// When ps lies more than one past pe, for example ps=10 and pe=4, from exceeds to, and
		// subList would throw, so an empty vector is returned.
		if (from > to)
			subset = new Vector ();
		else
			subset = new Vector (file.subList (from, to));
		return subset;
	}

    /**
     * Returns the live vector, so changes made through it change this trace.
     */
    public  Vector getFile () throws CGException {
		return file;
	}

    /**
     * ooid and noid are column positions from TraceObjects.getPosition, not instance ids; column k
     * has its lifeline at k*200+100, the centre of the header box draw puts at 20+200k..180+200k.
     * Nothing is drawn if either position is null.
     */
    public  void drawCall (Integer ooid, Integer noid, String cstr, Integer dy, TraceObjects tro) throws CGException {
		boolean bothKnown = !UTIL.equals (ooid, null);
		if (bothKnown)
			bothKnown = !UTIL.equals (noid, null);
		if (!bothKnown)
			return ;
		if (ooid.intValue() ==  noid.intValue()) {
			// call to the same object: draw a self-call stub
			tro.pushCall ();
			Integer x = new Integer ((ooid.intValue() * 200) + 100);
			Integer offset = null;
			Integer callDepth = null;
			callDepth = tro.peekCall ();
			// Deeper nested self-calls reach further left. Example: column 1 at depth 2 gives
			// x=300 and offset 70, so the stub runs from 300 to 230.
			offset = new Integer (50 + callDepth.intValue() * 10);
			pb.setNormal ();
			pb.setWidth (new Integer (1));
			pb.setColor (new Integer (0));
			pb.addLine (x, dy, new Integer (x.intValue() -  offset.intValue()), dy);
			// The label is right-aligned 25 px left of the lifeline and 3 px above the row.
			pb.addRightText (new Integer (x.intValue() - 25), new Integer (dy.intValue() - 3), cstr);
		}
		else {
			pb.setNormal ();
			pb.setWidth (new Integer (1));
			pb.setColor (new Integer (0));
			Integer x1 = new Integer ((ooid.intValue() * 200) + 100);
			Integer x2 = new Integer ((noid.intValue() * 200) + 100);
			// A call between different objects is a solid black arrow from caller column to callee
			// column, with the label centred between them.
			pb.addArrow (x1, dy, x2, dy);
			pb.addCenteredText (x1, x2, new Integer (dy.intValue() - 3), cstr);
		}
	}

    /**
     * Pairs with drawCall: for a self-return it peeks the depth before popping, so the arrow
     * starts at the same stub end the matching call drew.
     */
    public  void drawReturn (Integer ooid, Integer noid, Integer dy, TraceObjects tro) throws CGException {
		boolean bothKnown = !UTIL.equals (ooid, null);
		if (bothKnown)
			bothKnown = !UTIL.equals (noid, null);
		if (!bothKnown)
			return ;
		if (ooid.intValue() ==  noid.intValue()) {
			Integer x = new Integer ((ooid.intValue() * 200) + 100);
			Integer offset = null;
			Integer callDepth = null;
			callDepth = tro.peekCall ();
			offset = new Integer (50 + callDepth.intValue() * 10);
			pb.setNormal ();
			pb.setWidth (new Integer (1));
			pb.setColor (new Integer (0));
			pb.addArrow (new Integer (x.intValue() -  offset.intValue()), dy, x, dy);
			tro.popCall ();
		}
		else {
			// A return between different objects is a dashed arrow in colour 9, from the returning
			// object back to the caller's column.
			pb.setDashed ();
			pb.setWidth (new Integer (1));
			pb.setColor (new Integer (9));
			pb.addArrow (new Integer ((ooid.intValue() * 200) + 100), dy, new Integer ((noid.intValue() * 200) + 100), dy);
		}
	}

    /**
     * Replays the whole trace to keep state consistent, then draws headers and rows for positions
     * ps..pe, which must lie within 1..getNoLines.
     */
    public  void draw (Integer ps, Integer pe) throws CGException {
		TraceThreads threads = new TraceThreads ();
		TraceObjects objects = new TraceObjects ();
		Vector objectIds = null;
		objectIds = new Vector ();
		// Id 0 is always given the first column, ahead of any object seen in the range.
		objectIds.add (new Integer (0));
		pb.clear ();
		objects.init (pb);
		// register all threads of the trace
		TraceItem item = null;
		TraceEvent.itemType kind = null;
		TraceEvent ev = null;
		for (Iterator it = file.iterator (); it.hasNext (); ) {
			item = (TraceItem) it.next ();
			ev = item.event;
			kind = ev.item;
			boolean succ = true;
			Integer tid = null;
			Integer oid = null;
			String cn = null;
			if (kind instanceof TraceEvent.ThreadAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.ThreadAction) kind).ta_type);
				fields.add (((TraceEvent.ThreadAction) kind).thread_id);
				fields.add (((TraceEvent.ThreadAction) kind).instance_id);
				fields.add (((TraceEvent.ThreadAction) kind).class_name);
				if (succ = 4 == fields.size()) {
					tid = UTIL.NumberToInt(fields.get(1));
					oid = UTIL.NumberToInt(fields.get(2));
					cn = UTIL.ConvertToString(fields.get(3));
				}
			}
			else
				succ = false;
			if (succ)
				threads.addThread (tid, oid, cn);
		}
		// register all objects of the trace
		TraceItem opItem = null;
		TraceEvent.itemType opKind = null;
		TraceEvent opEvent = null;
		// Objects are registered from the whole trace, so getClassName and getExtClassName can
		// resolve any instance id used later.
		for (Iterator it = file.iterator (); it.hasNext (); ) {
			opItem = (TraceItem) it.next ();
			opEvent = opItem.event;
			opKind = opEvent.item;
			boolean succ = true;
			Integer to = null;
			String cn = null;
			if (opKind instanceof TraceEvent.OpAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.OpAction) opKind).oa_type);
				fields.add (((TraceEvent.OpAction) opKind).instance_id);
				fields.add (((TraceEvent.OpAction) opKind).class_name);
				fields.add (((TraceEvent.OpAction) opKind).base_class_name);
				fields.add (((TraceEvent.OpAction) opKind).operation_name);
				if (succ = 5 == fields.size()) {
					to = UTIL.NumberToInt(fields.get(1));
					cn = UTIL.ConvertToString(fields.get(2));
				}
			}
			else
				succ = false;
			if (succ)
				objects.addObject (to, cn);
		}
		// collect the objects involved in the selected range
		for (int i = ps.intValue(); i <= pe.intValue(); i++) {
			Integer idx = new Integer (i);
			TraceEvent.itemType rangeKind = null;
			TraceEvent rangeEvent = null;
			TraceItem rangeItem = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  file.size ()))
				rangeItem =(TraceItem) file.get ( idx.intValue() - 1);
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			rangeEvent = rangeItem.event;
			rangeKind = rangeEvent.item;
			boolean succ = true;
			Integer to = null;
			if (rangeKind instanceof TraceEvent.OpAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.OpAction) rangeKind).oa_type);
				fields.add (((TraceEvent.OpAction) rangeKind).instance_id);
				fields.add (((TraceEvent.OpAction) rangeKind).class_name);
				fields.add (((TraceEvent.OpAction) rangeKind).base_class_name);
				fields.add (((TraceEvent.OpAction) rangeKind).operation_name);
				if (succ = 5 == fields.size()) {
					to = UTIL.NumberToInt(fields.get(1));
				}
			}
			else
				succ = false;
			if (succ) {
				boolean isNew = true;
				{
					// The membership test copies the list into a HashSet on each event, so an id
					// already listed is not added twice.
					HashSet known = new HashSet (objectIds);
					isNew = !known.contains(to);
				}
				if (isNew)
					objectIds.add (to);
			}
		}
		// draw the object header boxes
		Integer x = new Integer (0);
		// Column k (0-based) gets a box from x 20+200k to 180+200k. Example: objectIds [0, 7, 4]
		// puts object 7 at 220..380 with centre 300.
		for (int i = 1; i <= objectIds.size (); i++) {
			Integer idx = new Integer (i);
			String cn = null;
			Integer to = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  objectIds.size ()))
				to = UTIL.NumberToInt(objectIds.get( idx.intValue() - 1));
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			cn = objects.getClassName (to);
			Integer tid = null;
			tid = threads.getThreadId (cn);
			// The box is tinted with the thread id linked to the object's class, when there is
			// one; the colour is then reset to 0.
			if (!UTIL.equals (tid, null))
				pb.setColor (tid);
			pb.setWidth (new Integer (2));
			pb.addRect (new Integer (20 + x.intValue()), new Integer (20), new Integer (180 + x.intValue()), new Integer (60));
			pb.setWidth (new Integer (1));
			pb.setColor (new Integer (0));
			String extClassName = null;
			Integer nameId = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  objectIds.size ()))
				nameId = UTIL.NumberToInt(objectIds.get( idx.intValue() - 1));
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			extClassName = objects.getExtClassName (nameId);
			pb.addCenteredText (new Integer (20 + x.intValue()), new Integer (180 + x.intValue()), new Integer (45), extClassName);
			Integer posId = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  objectIds.size ()))
				posId = UTIL.NumberToInt(objectIds.get( idx.intValue() - 1));
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			// Stores the 0-based column per object; drawCall and drawReturn take these positions
			// as their coordinates.
			objects.setPosition (posId, new Integer (idx.intValue() - 1));
			x = new Integer (x.intValue() + 200);
		}
		// replay the whole trace, drawing only the selected range
		Integer y = new Integer (80);
		Boolean left = null;
		left = new Boolean (false);
		for (int ievent = 1; ievent <= file.size (); ievent++) {
			Integer idx = new Integer (ievent);
			TraceEvent.itemType eventKind = null;
			TraceEvent replayEvent = null;
			TraceItem replayItem = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  file.size ()))
				replayItem =(TraceItem) file.get ( idx.intValue() - 1);
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			replayEvent = replayItem.event;
			eventKind = replayEvent.item;
			boolean succ = true;
			Object oatype = null;
			Integer to = null;
			String bcn = null;
			String cn = null;
			String on = null;
			if (eventKind instanceof TraceEvent.OpAction) {
				Vector fields = new Vector ();
				fields.add (((TraceEvent.OpAction) eventKind).oa_type);
				fields.add (((TraceEvent.OpAction) eventKind).instance_id);
				fields.add (((TraceEvent.OpAction) eventKind).class_name);
				fields.add (((TraceEvent.OpAction) eventKind).base_class_name);
				fields.add (((TraceEvent.OpAction) eventKind).operation_name);
				if (succ = 5 == fields.size()) {
					oatype = fields.get(0);
					to = UTIL.NumberToInt(fields.get(1));
					cn = UTIL.ConvertToString(fields.get(2));
					bcn = UTIL.ConvertToString(fields.get(3));
					on = UTIL.ConvertToString(fields.get(4));
				}
			}
			else
				succ = false;
			if (succ) {
				// Every operation event marks the current thread RUNNING, and a REQ then switches
				// it to WAITING.
				threads.setStatus (new RUNNING ());
				if (UTIL.equals (oatype, new REQ ())) {
					threads.setStatus (new WAITING ());
					left = Boolean.FALSE;
				}
				else if (UTIL.equals (oatype, new ACT ())) {
					Integer curObject = null;
					curObject = objects.getCurObject ();
					String callLabel = null;
					// The label is "op()" when class and base class match; otherwise it is
					// qualified, for example class B, base class A and operation m give "A`m()".
					if (UTIL.equals (cn, bcn)) {
						callLabel = on.concat ("()");
					}
					else {
						callLabel = bcn.concat ("`").concat (on).concat ("()");
					}
					Integer oldOx = null;
					oldOx = objects.getPosition (curObject);
					Integer newOx = null;
					newOx = objects.getPosition (to);
					boolean bothKnown = !UTIL.equals (oldOx, null);
					if (bothKnown)
						bothKnown = !UTIL.equals (newOx, null);
					if (bothKnown) {
						// left is true when the callee's column lies left of the caller's, and
						// false when either column is unknown.
						if (newOx.intValue() < oldOx.intValue())
							left = Boolean.TRUE;
						else
							left = Boolean.FALSE;
					}
					else
						left = Boolean.FALSE;
					boolean inRange = idx.intValue() >= ps.intValue();
					if (inRange)
						inRange = idx.intValue() <= pe.intValue();
					// Out-of-range self-calls still push the call depth, keeping it in step with
					// the matching FIN, which pops it.
					if (inRange)
						drawCall (oldOx, newOx, callLabel, y, objects);
					else if (bothKnown && oldOx.intValue() == newOx.intValue())
						// A self-call outside the range is not drawn but still counted, as drawCall counts it.
						objects.pushCall ();
					Integer caller = null;
					caller = objects.getCurObject ();
					// The caller is saved on the current thread's object stack, so the matching
					// FIN can return to it.
					threads.pushObj (caller);
					objects.setCurObject (to);
				}
				else if (UTIL.equals (oatype, new FIN ())) {
					Integer curObject = null;
					curObject = objects.getCurObject ();
					Integer retObject = null;
					// The object to return to is popped from the thread's stack pushed by the
					// matching ACT.
					retObject = threads.popObj ();
					Integer oldOx = null;
					oldOx = objects.getPosition (curObject);
					Integer newOx = null;
					newOx = objects.getPosition (retObject);
					boolean bothKnown = !UTIL.equals (oldOx, null);
					if (bothKnown)
						bothKnown = !UTIL.equals (newOx, null);
					if (bothKnown) {
						if (newOx.intValue() < oldOx.intValue())
							left = Boolean.TRUE;
						else
							left = Boolean.FALSE;
					}
					else
						left = Boolean.FALSE;
					boolean inRange = idx.intValue() >= ps.intValue();
					if (inRange)
						inRange = idx.intValue() <= pe.intValue();
					if (inRange)
						drawReturn (oldOx, newOx, y, objects);
					else if (bothKnown && oldOx.intValue() == newOx.intValue())
						objects.popCall ();
					objects.setCurObject (retObject);
				}
			}
			else {
				Object tatype = null;
				Integer ttid = null;
				succ = true;
				if (eventKind instanceof TraceEvent.ThreadAction) {
					Vector fields = new Vector ();
					fields.add (((TraceEvent.ThreadAction) eventKind).ta_type);
					fields.add (((TraceEvent.ThreadAction) eventKind).thread_id);
					fields.add (((TraceEvent.ThreadAction) eventKind).instance_id);
					fields.add (((TraceEvent.ThreadAction) eventKind).class_name);
					if (succ = 4 == fields.size()) {
						tatype = fields.get(0);
						ttid = UTIL.NumberToInt(fields.get(1));
					}
				}
				else
					succ = false;
				if (succ) {
					// Swap-in switches to the resumed thread and restores the object that was
					// current when it was swapped out.
					boolean swapIn = UTIL.equals (tatype, new SWAPIN ());
					if (!swapIn)
						swapIn = UTIL.equals (tatype, new DELAYEDSWAPIN ());
					if (swapIn) {
						threads.setCurThread (ttid);
						Integer resumed = null;
						resumed = threads.popObj ();
						objects.setCurObject (resumed);
					}
					else if (UTIL.equals (tatype, new SWAPOUT ())) {
						Integer suspended = null;
						suspended = objects.getCurObject ();
						threads.pushObj (suspended);
					}
					// Every thread event ends by setting the status to SUSPENDED, including after
					// a swap-in.
					threads.setStatus (new SUSPENDED ());
				}
			}
			Integer time = null;
			TraceItem timeItem = null;
			if ((1 <=  idx.intValue()) && (idx.intValue() <=  file.size ()))
				timeItem =(TraceItem) file.get ( idx.intValue() - 1);
			else
				UTIL.RunTime ("Run-Time Error:Illegal index");
			time = timeItem.time;
			// Only events inside ps..pe produce a row; earlier ones just update state.
			boolean inRange = idx.intValue() >= ps.intValue();
			if (inRange)
				inRange = idx.intValue() <= pe.intValue();
			if (inRange) {
				Integer x2 = new Integer (100);
				Integer objectId = null;
				for (Iterator it = objectIds.iterator (); it.hasNext (); ) {
					objectId = UTIL.NumberToInt (it.next ());
					// Lifeline segments sit at x=100+200k, the same centres as the header boxes
					// and drawCall's coordinates, and receive the event time and the left flag.
					objects.draw (objectId, x2, y, threads, time, left);
					x2 = new Integer (x2.intValue() + 200);
				}
				// Each drawn event advances the diagram 21 px downward.
				y = new Integer (y.intValue() + 21);
			}
		}
	}

}
