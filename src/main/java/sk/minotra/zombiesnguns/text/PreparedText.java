/*
 * Word-wraps a string into lines of char arrays no wider than a pixel width, then draws them
 * inside a rectangle with clipping and anchor-based alignment. prepareText must run before any
 * draw or height call, since it builds textLines and the vertical-centre offset the draw methods
 * read. Measurements come from the GFont when one was given, otherwise from the MIDP Font.
 */
package sk.minotra.zombiesnguns.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.zombiesnguns.graphics.GFont;
import sk.minotra.zombiesnguns.util.Rectangle;

public class PreparedText {
	private Vector<char[]> textLines = null;

	private Font font = null;
	private GFont gFont = null;
	/**
	 * Distance from the rectangle's vertical centre to the first line so the whole block is
	 * centred; set by prepareText.
	 */
	private int vCenterOffsetY = 0;
	private int fontColor = 0x00FF00;
	String empty = "";
	String space = " ";
	StringBuffer sb = new StringBuffer(100);
	String newLine = "\n";
	Rectangle tmpClip = new Rectangle();

	public PreparedText(Font f) {
		font = f;
	}

	public PreparedText(GFont gf) {
		gFont = gf;
	}

	/**
	 * Greedy wrap on single spaces: words are appended while the measured candidate fits,
	 * otherwise the last fitting text is emitted and the word starts a new line. With width 50,
	 * 'ab cd' measuring 40 and 'ab cd ef' measuring 60, the lines are 'ab cd' and 'ef'. A word
	 * wider than width alone still becomes its own line, and the pending text is always added at
	 * the end, so an empty paragraph gives one empty line.
	 */
	private void separateTextToLines(Vector<char[]> lines, String text, int width) {
		String tmptoAdd = empty;
		sb.setLength(0);
		StringTokenizer stok = new StringTokenizer(text, space);
		String actTok = null;
		int w = 0;
		while (stok.hasMoreTokens()) {
			actTok = stok.nextToken();
			// A space goes only between words, not before the first.
			sb.append(sb.toString().equals(empty) ? empty : space);
			sb.append(actTok);
			if (gFont != null) {
				w = gFont.stringWidth(sb.toString().toCharArray());
			} else if (font != null) {
				w = font.stringWidth(sb.toString());
			}
			if (w <= width) {
				tmptoAdd = new String(sb);
				continue;
			}
			// Nothing is emitted when the very first word already overflows, since nothing fit
			// before it.
			if (!tmptoAdd.equals(empty)) {
				lines.addElement(tmptoAdd.toCharArray());
			}
			sb.setLength(0);
			sb.append(actTok);
			tmptoAdd = actTok;
		}
		lines.addElement(tmptoAdd.toCharArray());
		sb.setLength(0);
	}

	public void drawText(Graphics g, Rectangle rect, int topOffset, int anchor) {
		int textHeight = 0;
		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();

		// Intersects with the caller's clip, which is saved above and restored at the end.
		g.clipRect(rect.x, rect.y, rect.width, rect.height);

		if (gFont != null) {
			textHeight = gFont.getHeight();
		} else if (font != null) {
			textHeight = font.getHeight();
		}

		int size = textLines.size();
		int xReal = rect.x, yReal = rect.y;
		// anchor bits: 2 = bottom, 32 = vertical center, 8 = right, 64 = horizontal center
		if ((anchor & 2) == 2) {
			// Puts the last line at the rectangle bottom: 3 lines of height 10 with bottom 100
			// draw at 80, 90 and 100.
			yReal = rect.getBottom() - (size - 1) * textHeight;
		} else if ((anchor & 32) == 32) {
			yReal = rect.getCenterY() - vCenterOffsetY;
		}

		if ((anchor & 8) == 8) {
			xReal = rect.getRight();
		} else if ((anchor & 64) == 64) {
			xReal = rect.getCenterX();
		}

		for (int i = 0; i < size; i++) {
			if (gFont != null) {
				gFont.drawString(g, textLines.elementAt(i), xReal, yReal + i * textHeight - topOffset, anchor);
			} else if (font != null) {
				g.setColor(fontColor);
				g.drawString(String.valueOf(textLines.elementAt(i)).toString(), xReal, yReal + i * textHeight - topOffset, anchor);
			}
		}
		g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
	}

	public void drawTextWithLineH(Graphics g, Rectangle rect, int topOffset, int lHeight, int anchor) {
		tmpClip.x = g.getClipX();
		tmpClip.y = g.getClipY();
		tmpClip.width = g.getClipWidth();
		tmpClip.height = g.getClipHeight();

		g.clipRect(rect.x, rect.y, rect.width, rect.height);

		int size = textLines.size();
		int xReal = rect.x, yReal = rect.y;
		if ((anchor & 2) == 2) {
			// Spacing uses lHeight, but the centred case still uses the offset that prepareText
			// computed from the font height.
			yReal = rect.getBottom() - (size - 1) * lHeight;
		} else if ((anchor & 32) == 32) {
			yReal = rect.getCenterY() - vCenterOffsetY;
		}

		if ((anchor & 8) == 8) {
			xReal = rect.getRight();
		} else if ((anchor & 64) == 64) {
			xReal = rect.getCenterX();
		}

		for (int i = 0; i < size; i++) {
			if (gFont != null) {
				gFont.drawString(g, textLines.elementAt(i), xReal, yReal + i * lHeight - topOffset, anchor);
			} else if (font != null) {
				g.setColor(fontColor);
				g.drawString(String.valueOf(textLines.elementAt(i)).toString(), xReal, yReal + i * lHeight - topOffset, anchor);
			}
		}
		g.setClip(tmpClip.x, tmpClip.y, tmpClip.width, tmpClip.height);
	}

	public int getTextHeight() {
		int lineHeight = 0;
		if (gFont != null) {
			lineHeight = gFont.getHeight();
		} else if (font != null) {
			lineHeight = font.getHeight();
		}
		// Zero when neither font is set.
		return (textLines.size() * lineHeight);
	}

	public int getTextHeight(int lineHeight) {
		return (textLines.size() * lineHeight);
	}

	public void prepareText(String text, int maxWidth) {
		Vector holder = new Vector();

		// Consecutive newlines give empty paragraphs, and each of those becomes one empty line.
		StringTokenizer st = new StringTokenizer(text, newLine);
		while (st.hasMoreTokens()) {
			holder.addElement(st.nextToken());
		}

		if (textLines != null) {
			for (int i = 0; i < textLines.size(); i++) {
				textLines.setElementAt(null, i);
			}
			textLines.clear();
			textLines = null;
		}
		textLines = new Vector<char[]>();

		int size = holder.size();
		for (int i = 0; i < size; i++) {
			separateTextToLines(textLines, (String) holder.elementAt(i), maxWidth);
		}
		int lineHeight = 0;
		if (gFont != null) {
			lineHeight = gFont.getHeight();
		} else if (font != null) {
			lineHeight = font.getHeight();
		}
		// For 3 lines of height 10 this is 15 - 5 = 10, so the first line sits 10 above centre and
		// the middle line on it.
		vCenterOffsetY = this.getTextHeight() / 2 - lineHeight / 2;
		if (holder != null) {
			for (int i = 0; i < holder.size(); i++) {
				holder.setElementAt(null, i);
			}
			holder.clear();
			holder = null;

		}
	}

	public void release() {
		if (textLines != null) {
			for (int i = 0; i < textLines.size(); i++) {
				textLines.setElementAt(null, i);
			}
			textLines.clear();
			textLines = null;
		}
	}

	public void setFontColor(int c) {
		fontColor = c;
	}

}
