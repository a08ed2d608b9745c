package bridano;

import javax.microedition.lcdui.*;

/**
 * Read-only text row drawn in the medium system font with a given style and color, wrapped to a
 * fixed width.
 */
final class TextField extends FormItem {

	private String text;
	private final int width;
	/**
	 * Starts at 0, which is black.
	 */
	int color;

	TextField(BaseForm form, String text, int style, boolean selectable) {
		// This constructor wraps the text to the form's content width.
		this(form, text, form.getContentWidth(), style);
	}

	TextField(BaseForm form, String text, int width, int style) {
		super(form);
		this.text = text;
		this.width = width;
		font = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
	}

	void setText(String text) {
		this.text = text;
	}

	String getText() {
		return text;
	}

	void setColor(int color) {
		this.color = color;
	}

	int paint(Graphics g, int y) {
		return drawText(g, text, y, color, width);
	}
}
