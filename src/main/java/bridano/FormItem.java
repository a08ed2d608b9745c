package bridano;

import javax.microedition.lcdui.*;

/**
 * Base for the rows painted by BaseForm. paint draws from a given y and returns the next free y,
 * and drawText wraps text to a width using the form's alignment.
 */
abstract class FormItem {

	protected final BaseForm form;
	protected Font font = Font.getDefaultFont();
	private int changeEvent;

	FormItem(BaseForm form) {
		this.form = form;
	}

	void setStyle(Font font) {
		this.font = font;
	}

	void setTrigger(int type, int eventId) {
		changeEvent = eventId;
	}

	void changed() {
		// An event id of 0 means no change event is sent.
		if (changeEvent != 0) {
			form.onEvent(changeEvent);
		}
	}

	void keyPressed(int action) {
	}

	abstract int paint(Graphics g, int y);

	int drawText(Graphics g, String text, int y, int color, int width) {
		g.setColor(color);
		g.setFont(font);
		int x = form.alignment == Graphics.HCENTER ? form.getWidth() / 2 : BaseForm.MARGIN;
		// The added newline flushes the last line; empty text draws nothing and returns y
		// unchanged.
		text += text.length() > 0 ? "\n" : "";
		for (int start = 0, end = 0; end < text.length(); end++) {
			boolean newline = text.charAt(end) == '\n';
			// end > start lets each line hold at least one character, even one wider than width.
			if (newline || end > start && font.substringWidth(text, start, end + 1 - start) > width) {
				g.drawString(text.substring(start, end), x, y, Graphics.TOP | form.alignment);
				y += font.getHeight();
				// On overflow, end-- makes the next pass recheck the character that did not fit,
				// which then starts the new line.
				start = newline ? end + 1 : end--;
			}
		}
		return y;
	}
}
