/*
 * Canvas form that stacks FormItem rows top to bottom and routes keys and commands to them. Each
 * item paints from a given y and returns the y where the next one starts. UP and DOWN move the
 * focus, or in scrollable mode the view; other game actions go to the focused item. Commands map
 * to integer event ids that reach onEvent, which forwards them to the listener unless a subclass
 * overrides it. show remembers the screen that dismiss returns to.
 */
package bridano;

import java.util.*;
import javax.microedition.lcdui.*;

class BaseForm extends Canvas implements EventListener, CommandListener {

	static final int MARGIN = 4;
	protected Vector items = new Vector();
	protected Menu menu = new Menu(this);
	protected CommandBar commandBar = new CommandBar(this);
	/**
	 * Maps each Command added here to its boxed event id, so commandAction can turn a command back
	 * into an id.
	 */
	final Hashtable commands = new Hashtable();
	/**
	 * Read by FormItem.drawText, where HCENTER centres lines on the screen's middle.
	 */
	int alignment = Graphics.LEFT;
	/**
	 * Pixel offset of the content; paint starts at MARGIN minus this value.
	 */
	int scroll;
	private final Display display;
	private EventListener listener;
	private Displayable back;
	private boolean scrollable;
	private int focus;

	BaseForm(Display display) {
		this.display = display;
		setCommandListener(this);
	}

	void setListener(EventListener listener) {
		this.listener = listener;
	}

	void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	void addCommand(int id, int labelId, int position) {
		commandBar.add(id, labelId, position);
	}

	Command addCommand(int id, int labelId, int type, int priority) {
		Command command = new Command(Strings.get(labelId), type, priority);
		// The map entry must exist before the command can fire, or commandAction would find no id.
		commands.put(command, new Integer(id));
		addCommand(command);
		return command;
	}

	void append(FormItem item) {
		items.addElement(item);
	}

	void clear() {
		items.removeAllElements();
	}

	void focus(int index) {
		focus = index;
		repaint();
	}

	int getFocusIndex() {
		return focus;
	}

	int getContentWidth() {
		return getWidth() - 2 * MARGIN;
	}

	Display getDisplay() {
		return display;
	}

	void show(Displayable back) {
		this.back = back;
		applyStyle();
		display.setCurrent(this);
	}

	void redisplay() {
		display.setCurrent(this);
	}

	/**
	 * After show(this) or with no back screen, dismiss quits the app when quit is set and
	 * otherwise leaves the display unchanged.
	 */
	void dismiss(boolean quit, int eventId) {
		if (back != null && back != this) {
			display.setCurrent(back);
		} else if (quit) {
			ChatCleaner.quit();
		}
	}

	public void applyStyle() {
		repaint();
	}

	public void onEvent(int id) {
		if (listener != null) {
			listener.onEvent(id);
		}
	}

	public void commandAction(Command command, Displayable screen) {
		onEvent(((Integer) commands.get(command)).intValue());
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		int y = MARGIN - scroll;
		for (int i = 0; i < items.size(); i++) {
			int top = y;
			y = ((FormItem) items.elementAt(i)).paint(g, y);
			// The focus box is drawn only in non-scrollable mode, where the focus moves instead of
			// the view.
			if (i == focus && !scrollable) {
				g.setColor(0x3366cc);
				g.drawRect(1, top - 2, getWidth() - 3, y - top);
				if (top < 0 || y > getHeight()) {
					// Scrolls just far enough to reveal the focused item. A top of -20 scrolls up
					// by 20. With height 100, an item spanning 90 to 130 scrolls down min(90, 30)
					// = 30, and an item taller than the screen gets its top aligned.
					scroll += top < 0 ? top : Math.min(top, y - getHeight());
					repaint();
				}
			}
		}
	}

	protected void keyPressed(int key) {
		int action = getGameAction(key);
		int step = action == UP ? -1 : action == DOWN ? 1 : 0;
		if (step == 0 && focus < items.size()) {
			((FormItem) items.elementAt(focus)).keyPressed(action);
		} else if (scrollable) {
			// Moves by a quarter of the screen and is clamped only at 0, so a height of 320 gives
			// steps of 80.
			scroll = Math.max(0, scroll + step * getHeight() / 4);
		} else {
			// Focus stays within 0 to size-1; with no items this gives 0.
			focus = Math.max(0, Math.min(items.size() - 1, focus + step));
		}
		repaint();
	}
}
