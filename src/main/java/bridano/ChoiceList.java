/*
 * Option picker cycled with LEFT and RIGHT, drawn as the label above the current name in angle
 * marks.
 */
package bridano;

import java.util.Vector;
import javax.microedition.lcdui.*;

final class ChoiceList extends FormItem {

	final Vector names = new Vector();
	private final String label;
	private int selected;

	ChoiceList(BaseForm form, String label) {
		super(form);
		this.label = label;
	}

	void addOption(String name, Image image) {
		names.addElement(name);
	}

	void select(String name) {
		// A name that is not present selects the first option.
		selected = Math.max(0, names.indexOf(name));
	}

	String getSelected() {
		return (String) names.elementAt(selected);
	}

	void keyPressed(int action) {
		if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			// Adding size-1 steps back with wraparound, so with 3 options, LEFT from 0 goes to 2.
			selected = (selected + (action == Canvas.LEFT ? names.size() - 1 : 1)) % names.size();
			changed();
		}
	}

	int paint(Graphics g, int y) {
		return drawText(g, label + "\n< " + getSelected() + " >", y, 0, form.getContentWidth()) + 4;
	}
}
