/*
 * Keeps an ordered list of drawing records (lines, rectangles, and left-aligned, centered and
 * right-aligned text) and replays them onto a Graphics2D on request. setColor, setWidth, setNormal
 * and setDashed change a current pen state, which the add methods copy into each line and
 * rectangle record as it is created; text records carry no pen state and always paint black.
 * Render walks the list in insertion order, matching each record against the five record classes
 * in turn, and pushes color, then width, then stroke into the Graphics2D before drawing.
 * findBoundingBox walks the same list to estimate the drawing's size, and clear empties the list
 * and restores the starting pen.
 */
package obreren;

import dk.ifad.toolbox.VDM.CGException;
import dk.ifad.toolbox.VDM.Record;
import dk.ifad.toolbox.VDM.Tuple;
import dk.ifad.toolbox.VDM.UTIL;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Vector;

import quotes.DASHED;
import quotes.NORMAL;

public class PaintBox {
	/**
	 * Width of the last stroke applied during Render, kept so that gr2dSetStroke can rebuild the
	 * stroke without losing the width.
	 */
	private float strSize = 0; 
	/**
	 * True selects a solid stroke and false a dashed one; read by gr2dSetWidth so a width change
	 * keeps the current dash choice.
	 */
	private boolean strType = true;
	
	/**
	 * Line record with its two endpoints plus the color code, width and stroke marker that were
	 * current when addLine ran.
	 */
	private static class line implements graphics, Record {
        public Integer x1;
        public Integer y1;
        public Integer x2;
        public Integer y2;
        public Integer color;
        public Integer width;
        
        /**
         * Holds a NORMAL or DASHED marker; Render draws solid only when this equals a fresh
         * NORMAL, so any other value, null included, draws dashed.
         */
        public Object stroke;
    
        public line() {
        }
    
        public line(Integer px1, Integer py1, Integer px2, Integer py2, Integer pcolor, Integer pwidth, Object pstroke) {
            x1 = px1;
            y1 = py1;
            x2 = px2;
            y2 = py2;
            color = pcolor;
            width = pwidth;
            stroke = pstroke;
        }
    
        public Object clone() {
            // Integer fields are immutable and are shared with the copy; only the stroke marker
            // goes through UTIL.clone.
            return new line(x1, y1, x2, y2, color, width, UTIL.clone(stroke));
        }
    
        public String toString() {
            return "mk_PaintBox`line(" + UTIL.toString(x1) + "," + UTIL.toString(y1) + "," + UTIL.toString(x2) + "," + UTIL.toString(y2) + "," + UTIL.toString(color) + "," + UTIL.toString(width) + "," + UTIL.toString(stroke) + ")";
        }

        /**
         * Two lines are equal only when all seven fields match, with UTIL.equals deciding each
         * field.
         */
        public boolean equals(final Object obj) {
            if (!(obj instanceof line)) {
                return false;
            }
    
            line temp = (line)obj;
    
            return (UTIL.equals(x1, temp.x1) && UTIL.equals(y1, temp.y1) && UTIL.equals(x2, temp.x2) && UTIL.equals(y2, temp.y2) && UTIL.equals(color, temp.color) && UTIL.equals(width, temp.width) && UTIL.equals(stroke, temp.stroke));
        }

        public int hashCode() {
            // Sums the field hashes, counting null fields as 0, so records that equals treats as
            // equal get the same hash.
            return ((x1 == null ? 0 : x1.hashCode()) + (y1 == null ? 0 : y1.hashCode()) + (x2 == null ? 0 : x2.hashCode()) + (y2 == null ? 0 : y2.hashCode()) + (color == null ? 0 : color.hashCode()) + (width == null ? 0 : width.hashCode()) + (stroke == null ? 0 : stroke.hashCode()));
        }
    }
    
    /**
     * Rectangle record whose x2 and y2 fields hold extents, not a corner; both Render and
     * findBoundingBox rely on that.
     */
    private static class rect implements graphics, Record {
        public Integer x1;
        public Integer y1;
        public Integer x2;
        public Integer y2;
        public Integer color;
        public Integer width;

        public Object stroke;
    
        public rect() {
        }
    
        public rect(Integer px1, Integer py1, Integer px2, Integer py2, Integer pcolor, Integer pwidth, Object pstroke) {
            x1 = px1;
            y1 = py1;
            x2 = px2;
            y2 = py2;
            color = pcolor;
            width = pwidth;
            stroke = pstroke;
        }
    
        public Object clone() {
            return new rect(x1, y1, x2, y2, color, width, UTIL.clone(stroke));
        }
    
        public String toString() {
            return "mk_PaintBox`rect(" + UTIL.toString(x1) + "," + UTIL.toString(y1) + "," + UTIL.toString(x2) + "," + UTIL.toString(y2) + "," + UTIL.toString(color) + "," + UTIL.toString(width) + "," + UTIL.toString(stroke) + ")";
        }

        public boolean equals(final Object obj) {
            if (!(obj instanceof rect)) {
                return false;
            }
    
            rect temp = (rect)obj;
    
            return (UTIL.equals(x1, temp.x1) && UTIL.equals(y1, temp.y1) && UTIL.equals(x2, temp.x2) && UTIL.equals(y2, temp.y2) && UTIL.equals(color, temp.color) && UTIL.equals(width, temp.width) && UTIL.equals(stroke, temp.stroke));
        }

        public int hashCode() {
            return ((x1 == null ? 0 : x1.hashCode()) + (y1 == null ? 0 : y1.hashCode()) + (x2 == null ? 0 : x2.hashCode()) + (y2 == null ? 0 : y2.hashCode()) + (color == null ? 0 : color.hashCode()) + (width == null ? 0 : width.hashCode()) + (stroke == null ? 0 : stroke.hashCode()));
        }
    }
    
    /**
     * Text drawn with its baseline starting at (x, y); Render always paints it black.
     */
    private static class text implements graphics, Record {
        public Integer x;
        public Integer y;
        public String str;
    
        public text() {
        }
    
        public text(Integer px, Integer py, String ps) {
            x = px;
            y = py;
            str = ps;
        }
    
        public Object clone() {
            return new text(x, y, str);
        }
    
        public String toString() {
            return "mk_PaintBox`text(" + UTIL.toString(x) + "," + UTIL.toString(y) + "," + UTIL.toString(str) + ")";
        }
    
        public boolean equals(final Object obj) {
            if (!(obj instanceof text)) {
                return false;
            }
    
            text temp = (text)obj;
    
            return (UTIL.equals(x, temp.x) && UTIL.equals(y, temp.y) && UTIL.equals(str, temp.str));
        }
    
        public int hashCode() {
            return ((x == null ? 0 : x.hashCode()) + (y == null ? 0 : y.hashCode()) + (str == null ? 0 : str.hashCode()));
        }
    }
    
    /**
     * Text centered horizontally between x1 and x2 on baseline y; the two x values may be given in
     * either order.
     */
    private static class ctext implements graphics, Record {
        public Integer x1;
        public Integer x2;
        public Integer y;
        public String str;
    
        public ctext() {
        }
    
        public ctext(Integer px1, Integer px2, Integer py, String ps) {
            x1 = px1;
            x2 = px2;
            y = py;
            str = ps;
        }
    
        public Object clone() {
            return new ctext(x1, x2, y, str);
        }
    
        public String toString() {
            return "mk_PaintBox`ctext(" + UTIL.toString(x1) + "," + UTIL.toString(x2) + "," + UTIL.toString(y) + "," + UTIL.toString(str) + ")";
        }
    
        public boolean equals(final Object obj) {
            if (!(obj instanceof ctext)) {
                return false;
            }
    
            ctext temp = (ctext)obj;
    
            return (UTIL.equals(x1, temp.x1) && UTIL.equals(x2, temp.x2) && UTIL.equals(y, temp.y) && UTIL.equals(str, temp.str));
        }
    
        public int hashCode() {
            return ((x1 == null ? 0 : x1.hashCode()) + (x2 == null ? 0 : x2.hashCode()) + (y == null ? 0 : y.hashCode()) + (str == null ? 0 : str.hashCode()));
        }
    }
    
    /**
     * Text whose right edge ends at x on baseline y.
     */
    private static class rtext implements graphics, Record {
        public Integer x;
        public Integer y;
        public String str;
    
        public rtext() {
        }
    
        public rtext(Integer px, Integer py, String ps) {
            x = px;
            y = py;
            str = ps;
        }
    
        public Object clone() {
            return new rtext(x, y, str);
        }
    
        public String toString() {
            return "mk_PaintBox`rtext(" + UTIL.toString(x) + "," + UTIL.toString(y) + "," + UTIL.toString(str) + ")";
        }
    
        public boolean equals(final Object obj) {
            if (!(obj instanceof rtext)) {
                return false;
            }
    
            rtext temp = (rtext)obj;
    
            return (UTIL.equals(x, temp.x) && UTIL.equals(y, temp.y) && UTIL.equals(str, temp.str));
        }
    
        public int hashCode() {
            return ((x == null ? 0 : x.hashCode()) + (y == null ? 0 : y.hashCode()) + (str == null ? 0 : str.hashCode()));
        }
    }
    
    /**
     * Empty marker type shared by the five record classes; every element of gr_item is one of
     * them, and the casts in Render and findBoundingBox depend on that.
     */
    public interface graphics {
    }
    
    static UTIL.VDMCompare vdmComp = new UTIL.VDMCompare();

	/**
	 * Display list in paint order, so later records draw over earlier ones.
	 */
	private Vector gr_item = null;
	/**
	 * Color code copied into the next line or rectangle; gr2dSetColor maps the codes to AWT
	 * colors.
	 */
	private Integer cur_col = null;
	private Integer cur_width = null;
	private Object cur_stroke = null;

	/**
	 * Starts with black (code 0), width 1 and a solid stroke, the same state clear restores. Any
	 * exception is printed to standard output instead of being thrown.
	 */
	public PaintBox() throws CGException {
		try
		{
			gr_item = new Vector();
			cur_col = new Integer(0);
			cur_width = new Integer(1);
			cur_stroke = new NORMAL();
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Codes 1 to 10 select named AWT colors, and every other code, 0 and negatives included, gives
	 * black. For example, setColor(7) makes later lines red. A null code fails when the switch
	 * unboxes it.
	 */
	private void gr2dSetColor(Graphics2D g2d, Integer pc)  throws CGException {
		switch (pc)
		{
			 case 1:	
				g2d.setColor(Color.blue);
				break;
			 case 2:	
				g2d.setColor(Color.cyan);
				break;
			 case 3:	
				g2d.setColor(Color.green);
				break;
			 case 4:	
				g2d.setColor(Color.magenta);
				break;
			 case 5:	
				g2d.setColor(Color.orange);
				break;
			 case 6:	
				g2d.setColor(Color.pink);
				break;
			 case 7:	
				g2d.setColor(Color.red);
				break;
			 case 8:	
				g2d.setColor(Color.yellow);
				break;
			 case 9:	
				g2d.setColor(Color.gray);
				break;
			 case 10:	
				g2d.setColor(Color.lightGray);
				break;
			default:	
				g2d.setColor(Color.black);
				break;
		}
	}

	/**
	 * Records the width, then rebuilds the stroke using the current strType. The dashed form has
	 * square caps, miter joins with limit 8, and a 4-on, 4-off pattern with phase 2.
	 */
	private void gr2dSetWidth(Graphics2D g2d, Integer pw)  throws CGException {	
		strSize = pw.intValue();
		if (strType)
			g2d.setStroke(new BasicStroke(strSize));
		else 
			g2d.setStroke(new BasicStroke(strSize, BasicStroke.CAP_SQUARE,
									   BasicStroke.JOIN_MITER, 8f,
									   new float[]{ 4f, 4f }, 2f));
	}

	/**
	 * Rebuilds the stroke using the saved strSize, so that a width set earlier survives. The dash
	 * settings here duplicate those in gr2dSetWidth, so a change to one must be made to both.
	 */
	private void gr2dSetStroke(Graphics2D g2d, Boolean pb)  throws CGException {
		strType = pb;
		if (strType)
			g2d.setStroke(new BasicStroke(strSize));
		else 
			g2d.setStroke(new BasicStroke(strSize, BasicStroke.CAP_SQUARE,
									   BasicStroke.JOIN_MITER, 8,
									   new float[]{ 4, 4 }, 2));
	}

	private void gr2dDrawLine(Graphics2D g2d, Integer x1, Integer y1, Integer x2, Integer y2)  throws CGException {
		g2d.drawLine(x1.intValue(), y1.intValue(), x2.intValue(), y2.intValue());
	}

	private void gr2dDrawRect(Graphics2D g2d, Integer x1, Integer y1, Integer x2, Integer y2)  throws CGException {
		// Graphics.drawRect takes a width and a height, which is exactly what the rect record
		// stores in x2 and y2.
		g2d.drawRect(x1.intValue(), y1.intValue(), x2.intValue(), y2.intValue());
	}

	private void gr2dDrawText(Graphics2D g2d, Integer x, Integer y, String str)  throws CGException {
		g2d.drawString(str, x.intValue(), y.intValue());
	}

	private void gr2dDrawCtrText(Graphics2D g2d, Integer x1,
								 Integer x2, Integer y, String str)  throws CGException {
		// Measures the text with its own render context (no transform, antialiasing and fractional
		// metrics on), not with the context of g2d. TextLayout rejects an empty string, so empty
		// centered text throws here.
		FontRenderContext frc =
			new FontRenderContext(null, true, true);

		TextLayout tlo = new TextLayout(str, g2d.getFont(),frc);
		Rectangle2D tm = tlo.getBounds();
		int nx1 = x1.intValue();
		int nx2 = x2.intValue();
		int ny = y.intValue();

		// The smaller x is the left edge. For example, x1=100, x2=300 and a text width of 50 give
		// dx = 100 + (200-50)/2 = 175. If the text is wider than the span, the offset is negative
		// and the text starts left of the span.
		if (nx1 <= nx2)
		{
			int dx = nx1 + (int)((nx2-nx1-tm.getWidth())/2.0);
			g2d.drawString(str, dx, ny);
		}
		else
		{
			int dx = nx2 + (int)((nx1-nx2-tm.getWidth())/2.0);
			g2d.drawString(str, dx, ny);
		}
	}

	private void gr2dDrawRightText(Graphics2D g2d, Integer x,
								 Integer y, String str)  throws CGException {
		FontRenderContext frc =
			new FontRenderContext(null, true, true);

		TextLayout tlo = new TextLayout(str, g2d.getFont(),frc);
		int nx = x.intValue();
		int ny = y.intValue();
		// The width is truncated to int. For example, x=200 with a width of 37.6 draws the text
		// starting at 163. An empty string throws here as well, when TextLayout is constructed.
		int dx = (int)tlo.getBounds().getWidth();

		g2d.drawString(str, nx - dx,ny);
	}

	/**
	 * Each record falls through the chain line, rect, text, ctext, rtext until its class matches,
	 * so only the first matching branch draws it. The strSize and strType values carry over
	 * between records and between calls.
	 */
	public void Render(Graphics2D g2d)  throws CGException {
		PaintBox.graphics item = null;
        for (Iterator it = gr_item.iterator(); it.hasNext(); ) {
            PaintBox.graphics element = (PaintBox.graphics)it.next();
            item = element;

		{
			boolean ok = true;
			Integer lineColor = null;
			Object lineStroke = null;
			Integer lineWidth = null;
			Integer lx1 = null;
			Integer lx2 = null;
			Integer ly1 = null;
			Integer ly2 = null;
			{
				ok = true;
				if ((item instanceof line))
				{
					Vector line_pat = new Vector();
					line_pat.add(((line)item).x1);
					line_pat.add(((line)item).y1);
					line_pat.add(((line)item).x2);
					line_pat.add(((line)item).y2);
					line_pat.add(((line)item).color);
					line_pat.add(((line)item).width);
					line_pat.add(((line)item).stroke);
					// The vector always holds the seven fields just added, so this check holds
					// whenever the instanceof test does.
					ok = (7 == line_pat.size());
					if (ok)
					{
						lx1 = UTIL.NumberToInt(line_pat.get(0));
						ly1 = UTIL.NumberToInt(line_pat.get(1));
						lx2 = UTIL.NumberToInt(line_pat.get(2));
						ly2 = UTIL.NumberToInt(line_pat.get(3));
						lineColor = UTIL.NumberToInt(line_pat.get(4));
						lineWidth = UTIL.NumberToInt(line_pat.get(5));
						lineStroke = line_pat.get(6);
					}
				}
				else
				{
					ok = false;
				}
			}
			if (ok)
			{
				// The order matters: width is applied with the previous stroke type, and
				// gr2dSetStroke then rebuilds the stroke with the record's own type and the width
				// that was just saved.
				gr2dSetColor(g2d, lineColor);
				gr2dSetWidth(g2d, lineWidth);
				Boolean lineNormal = null;
				// Turns the marker into a flag: true for NORMAL and false for any other value, so
				// every non-NORMAL marker draws dashed.
				lineNormal = (new Boolean(UTIL.equals(lineStroke, new NORMAL())));
				if (lineNormal.booleanValue())
				{
					lineNormal = new Boolean(true);
				}
				else
				{
					lineNormal = new Boolean(false);
				}
				gr2dSetStroke(g2d, lineNormal);
				gr2dDrawLine(g2d, lx1, ly1, lx2, ly2);
			}
			else
			{
				Integer rectColor = null;
				Object rectStroke = null;
				Integer rectWidth = null;
				Integer rx1 = null;
				Integer rx2 = null;
				Integer ry1 = null;
				Integer ry2 = null;
				{
					ok = true;
					if ((item instanceof rect))
					{
						Vector rect_pat = new Vector();
						rect_pat.add(((rect)item).x1);
						rect_pat.add(((rect)item).y1);
						rect_pat.add(((rect)item).x2);
						rect_pat.add(((rect)item).y2);
						rect_pat.add(((rect)item).color);
						rect_pat.add(((rect)item).width);
						rect_pat.add(((rect)item).stroke);
						ok = (7 == rect_pat.size());
						if (ok)
						{
							rx1 = UTIL.NumberToInt(rect_pat.get(0));
							ry1 = UTIL.NumberToInt(rect_pat.get(1));
							rx2 = UTIL.NumberToInt(rect_pat.get(2));
							ry2 = UTIL.NumberToInt(rect_pat.get(3));
							rectColor = UTIL.NumberToInt(rect_pat.get(4));
							rectWidth = UTIL.NumberToInt(rect_pat.get(5));
							rectStroke = rect_pat.get(6);
						}
					}
					else
					{
						ok = false;
					}
				}
				if (ok)
				{
					gr2dSetColor(g2d, rectColor);
					// Rectangles get the same color, width and stroke sequence as lines, so their
					// outline can be dashed in the same way.
					gr2dSetWidth(g2d, rectWidth);
					Boolean rectNormal = null;
					rectNormal = (new Boolean(UTIL.equals(rectStroke, new NORMAL())));
					if (rectNormal.booleanValue())
					{
						rectNormal = new Boolean(true);
					}
					else
					{
						rectNormal = new Boolean(false);
					}
					gr2dSetStroke(g2d, rectNormal);
					gr2dDrawRect(g2d, rx1, ry1, rx2, ry2);
				}
				else
				{
					Integer textX = null;
					Integer textY = null;
					String textStr = null;
					{
						ok = true;
						if ((item instanceof text))
						{
							Vector text_pat = new Vector();
							text_pat.add(((text)item).x);
							text_pat.add(((text)item).y);
							text_pat.add(((text)item).str);
							ok = (3 == text_pat.size());
							if (ok)
							{
								textX = UTIL.NumberToInt(text_pat.get(0));
								textY = UTIL.NumberToInt(text_pat.get(1));
								textStr = UTIL.ConvertToString(text_pat.get(2));
							}
						}
						else
						{
							ok = false;
						}
					}
					if (ok)
					{
						// Text always paints black. The color is set explicitly so the color of
						// the previous line or rectangle does not carry over.
						gr2dSetColor(g2d, new Integer(0));
						gr2dDrawText(g2d, textX, textY, textStr);
					}
					else
					{
						Integer ctextY = null;
						Integer ctextX1 = null;
						Integer ctextX2 = null;
						String ctextStr = null;
						{
							ok = true;
							if ((item instanceof ctext))
							{
								Vector ctext_pat = new Vector();
								ctext_pat.add(((ctext)item).x1);
								ctext_pat.add(((ctext)item).x2);
								ctext_pat.add(((ctext)item).y);
								ctext_pat.add(((ctext)item).str);
								ok = (4 == ctext_pat.size());
								if (ok)
								{
									ctextX1 = UTIL.NumberToInt(ctext_pat.get(0));
									ctextX2 = UTIL.NumberToInt(ctext_pat.get(1));
									ctextY = UTIL.NumberToInt(ctext_pat.get(2));
									ctextStr = UTIL.ConvertToString(ctext_pat.get(3));
								}
							}
							else
							{
								ok = false;
							}
						}
						if (ok)
						{
							gr2dSetColor(g2d, new Integer(0));
							// Centered text also resets the color to black, since g2d keeps
							// whatever color the previous record set.
							gr2dDrawCtrText(g2d, ctextX1, ctextX2, ctextY, ctextStr);
						}
						else
						{
							Integer rtextX = null;
							Integer rtextY = null;
							String rtextStr = null;
							{
								ok = true;
								if ((item instanceof rtext))
								{
									Vector rtext_pat = new Vector();
									rtext_pat.add(((rtext)item).x);
									rtext_pat.add(((rtext)item).y);
									rtext_pat.add(((rtext)item).str);
									ok = (3 == rtext_pat.size());
									if (ok)
									{
										rtextX = UTIL.NumberToInt(rtext_pat.get(0));
										rtextY = UTIL.NumberToInt(rtext_pat.get(1));
										rtextStr = UTIL.ConvertToString(rtext_pat.get(2));
									}
								}
								else
								{
									ok = false;
								}
							}
							// A record that matches none of the five classes is skipped without
							// drawing.
							if (ok)
							{
								gr2dSetColor(g2d, new Integer(0));
								gr2dDrawRightText(g2d, rtextX, rtextY, rtextStr);
							}
						}
					}
				}
			}
		}
        }
	}

	/**
	 * Captures the current pen state by reference. The setters replace cur_stroke, cur_col and
	 * cur_width rather than changing them in place, so records added earlier keep their own
	 * values.
	 */
	public void addLine(Integer x1, Integer y1, Integer x2, Integer y2)  throws CGException {
		PaintBox.graphics item = null;
		item = (new line(x1, y1, x2, y2, cur_col, cur_width, cur_stroke));
		gr_item.add(item);
	}

	/**
	 * For example, addRect(10, 20, 50, 80) stores x=10, y=20, width 40 and height 60. Corners
	 * passed in reverse order give negative extents.
	 */
	public void addRect(Integer x1, Integer y1, Integer x2, Integer y2)  throws CGException {
		PaintBox.graphics item = null;
		// the stored rect keeps width and height in x2/y2
		item = (new rect(x1, y1, new Integer(x2.intValue() - x1.intValue()), new Integer(y2.intValue() - y1.intValue()), cur_col, cur_width, cur_stroke));
		gr_item.add(item);
	}

	public void addText(Integer px, Integer py, String ps)  throws CGException {
		PaintBox.graphics item = null;
		item = (new text(px, py, ps));
		gr_item.add(item);
	}

	public void addCenteredText(Integer px1, Integer px2, Integer py, String ps)  throws CGException {
		PaintBox.graphics item = null;
		item = (new ctext(px1, px2, py, ps));
		gr_item.add(item);
	}

	public void addRightText(Integer px, Integer py, String ps)  throws CGException {
		PaintBox.graphics item = null;
		item = (new rtext(px, py, ps));
		gr_item.add(item);
	}

	/**
	 * The shaft uses the caller's stroke, while the two head strokes are always solid; the saved
	 * stroke is restored afterwards.
	 */
	public void addArrow(Integer x1, Integer y1, Integer x2, Integer y2)  throws CGException {
		Object savedStroke = cur_stroke;
		addLine(x1, y1, x2, y2);
		cur_stroke = UTIL.clone(new NORMAL());
		// Rightward arrows get a head ending at (x2, y2), with strokes starting 9 pixels left and
		// 3 pixels above and below. All other cases, vertical ones (x1 == x2) included, get a
		// left-pointing head with its tip at (x2, y1), which lies on the shaft's end only when y1
		// equals y2.
		if (x1.intValue() < x2.intValue())
		{
			addLine(new Integer(x2.intValue() - 9), new Integer(y2.intValue() - 3), x2, y2);
			addLine(new Integer(x2.intValue() - 9), new Integer(y2.intValue() + 3), x2, y2);
		}
		else
		{
			addLine(x2, y1, new Integer(x2.intValue() + 9), new Integer(y1.intValue() - 3));
			addLine(x2, y1, new Integer(x2.intValue() + 9), new Integer(y1.intValue() + 3));
		}
		cur_stroke = UTIL.clone(savedStroke);
	}

	/**
	 * Affects only lines and rectangles added after this call; records already in the list keep
	 * their color.
	 */
	public void setColor(Integer pc)  throws CGException {
		cur_col = UTIL.NumberToInt(UTIL.clone(pc));
	}

	public void setWidth(Integer pw)  throws CGException {
		cur_width = UTIL.NumberToInt(UTIL.clone(pw));
	}

	/**
	 * Replaces the stroke marker; records already added keep their own marker.
	 */
	public void setNormal()  throws CGException {
		cur_stroke = UTIL.clone(new NORMAL());
	}

	public void setDashed()  throws CGException {
		cur_stroke = UTIL.clone(new DASHED());
	}

	/**
	 * Starts the maxima at 0, so negative coordinates never lower the result. Lines contribute
	 * both endpoints; rectangles contribute x1+width and y1+height; plain text is estimated at 10
	 * pixels per character and 10 pixels beyond its y. Centered and right-aligned text contribute
	 * nothing.
	 */
	public Tuple findBoundingBox()  throws CGException {
		Integer maxx = new Integer(0);
		Integer maxy = new Integer(0);
		PaintBox.graphics item = null;
        for (Iterator it = gr_item.iterator(); it.hasNext(); ) {
            PaintBox.graphics element = (PaintBox.graphics)it.next();
            item = element;

		{
			boolean ok = true;
			Integer lx1 = null;
			Integer lx2 = null;
			Integer ly1 = null;
			Integer ly2 = null;
			{
				ok = true;
				if ((item instanceof line))
				{
					Vector line_pat = new Vector();
					line_pat.add(((line)item).x1);
					line_pat.add(((line)item).y1);
					line_pat.add(((line)item).x2);
					line_pat.add(((line)item).y2);
					line_pat.add(((line)item).color);
					line_pat.add(((line)item).width);
					line_pat.add(((line)item).stroke);
					ok = (7 == line_pat.size());
					if (ok)
					{
						lx1 = UTIL.NumberToInt(line_pat.get(0));
						ly1 = UTIL.NumberToInt(line_pat.get(1));
						lx2 = UTIL.NumberToInt(line_pat.get(2));
						ly2 = UTIL.NumberToInt(line_pat.get(3));
						if (new Boolean(lx1.intValue() > maxx.intValue()).booleanValue())
						{
							maxx = UTIL.NumberToInt(UTIL.clone(lx1));
						}
						if (new Boolean(lx2.intValue() > maxx.intValue()).booleanValue())
						{
							maxx = UTIL.NumberToInt(UTIL.clone(lx2));
						}
						if (new Boolean(ly1.intValue() > maxy.intValue()).booleanValue())
						{
							maxy = UTIL.NumberToInt(UTIL.clone(ly1));
						}
						if (new Boolean(ly2.intValue() > maxy.intValue()).booleanValue())
						{
							maxy = UTIL.NumberToInt(UTIL.clone(ly2));
						}
					}
				}
				else
				{
					ok = false;
				}
			}
			// Each later record kind is tried only when the earlier ones did not match, the same
			// chain that Render uses.
			if (!ok)
			{
				Integer rx1 = null;
				Integer rx2 = null;
				Integer ry1 = null;
				Integer ry2 = null;
				{
					ok = true;
					if ((item instanceof rect))
					{
						Vector rect_pat = new Vector();
						rect_pat.add(((rect)item).x1);
						rect_pat.add(((rect)item).y1);
						rect_pat.add(((rect)item).x2);
						rect_pat.add(((rect)item).y2);
						rect_pat.add(((rect)item).color);
						rect_pat.add(((rect)item).width);
						rect_pat.add(((rect)item).stroke);
						ok = (7 == rect_pat.size());
						if (ok)
						{
							rx1 = UTIL.NumberToInt(rect_pat.get(0));
							ry1 = UTIL.NumberToInt(rect_pat.get(1));
							rx2 = UTIL.NumberToInt(rect_pat.get(2));
							ry2 = UTIL.NumberToInt(rect_pat.get(3));
							if (new Boolean(new Integer(rx1.intValue() + rx2.intValue()).intValue() > maxx.intValue()).booleanValue())
							{
								maxx = UTIL.NumberToInt(UTIL.clone(new Integer(rx1.intValue() + rx2.intValue())));
							}
							if (new Boolean(new Integer(ry1.intValue() + ry2.intValue()).intValue() > maxy.intValue()).booleanValue())
							{
								maxy = UTIL.NumberToInt(UTIL.clone(new Integer(ry1.intValue() + ry2.intValue())));
							}
						}
					}
					else
					{
						ok = false;
					}
				}
				if (!ok)
				{
					Integer textX = null;
					Integer textY = null;
					String textStr = null;
					{
						ok = true;
						if ((item instanceof text))
						{
							Vector text_pat = new Vector();
							text_pat.add(((text)item).x);
							text_pat.add(((text)item).y);
							text_pat.add(((text)item).str);
							ok = (3 == text_pat.size());
							if (ok)
							{
								textX = UTIL.NumberToInt(text_pat.get(0));
								textY = UTIL.NumberToInt(text_pat.get(1));
								textStr = UTIL.ConvertToString(text_pat.get(2));
								// A rough estimate that ignores the font. For example, "abc" at
								// x=30 counts as reaching x=60.
								if (textX.intValue() + textStr.length() * 10 > maxx.intValue())
								{
									maxx = new Integer(textX.intValue() + textStr.length() * 10);
								}
								if (textY.intValue() + 10 > maxy.intValue())
								{
									maxy = new Integer(textY.intValue() + 10);
								}
							}
						}
						else
						{
							ok = false;
						}
					}
				}
			}
		}
        }
		// Adds a 20-pixel margin to each maximum. For example, a line from (5,5) to (100,40) plus
		// "abc" at (30,50) gives (120, 80), and an empty list gives (20, 20). The tuple fields are
		// numbered from 1.
		Tuple result = new Tuple(2);
		result.SetField(1, new Integer(maxx.intValue() + 20));
		result.SetField(2, new Integer(maxy.intValue() + 20));
		return result;
	}

	/**
	 * Starts a new empty list and restores the constructor's pen state. strSize and strType are
	 * left as they are, but Render sets both before drawing each line or rectangle.
	 */
	public void clear()  throws CGException {
		gr_item = new Vector();
		setWidth(new Integer(1));
		setColor(new Integer(0));
		setNormal();
	}

}
