package bridano;

import javax.microedition.lcdui.*;

/**
 * Editable field shown as label, value and hint. FIRE opens a full-screen TextBox, and its command
 * stores the typed text, fires the change event and shows the form again.
 */
final class TextInput extends FormItem implements CommandListener {

	String label;
	String hint = "";
	int hintColor;
	private String text;
	private final int constraints;

	TextInput(BaseForm form, String label, String text, int constraints) {
		super(form);
		this.label = label;
		this.text = text;
		this.constraints = constraints;
	}

	void setText(String text) {
		this.text = text;
	}

	String getString() {
		return text;
	}

	void setLabel(String label) {
		this.label = label;
	}

	void setHint(String hint) {
		this.hint = hint;
	}

	void setHintColor(int color) {
		hintColor = color;
	}

	void keyPressed(int action) {
		if (action == Canvas.FIRE) {
			// The box allows at most 99 characters, using this field's input constraints.
			TextBox box = new TextBox(label, text, 99, constraints);
			box.addCommand(new Command(Strings.get(6), Command.OK, 1));
			box.setCommandListener(this);
			form.getDisplay().setCurrent(box);
		}
	}

	/**
	 * Any command from the box is treated as OK.
	 */
	public void commandAction(Command command, Displayable box) {
		text = ((TextBox) box).getString();
		changed();
		form.redisplay();
	}

	int paint(Graphics g, int y) {
		// Password fields show one asterisk per character: a char array of zeros with the text's
		// length, with each zero replaced by an asterisk.
		String shown = (constraints & javax.microedition.lcdui.TextField.PASSWORD) == 0 ? text
				: new String(new char[text.length()]).replace('\0', '*');
		int width = form.getContentWidth();
		y = drawText(g, label + ":\n" + shown, y, 0, width);
		// A 4-pixel gap follows the hint; an empty hint adds no line.
		return drawText(g, hint, y, hintColor, width) + 4;
	}
}
