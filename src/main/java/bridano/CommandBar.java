package bridano;

import javax.microedition.lcdui.Command;

/**
 * Holds up to four form commands in slots 0 to 3; adding to an occupied slot removes the old
 * command first.
 */
final class CommandBar {

	private final BaseForm form;
	private final Command[] commands = new Command[4];
	private final int[] ids = new int[4];

	CommandBar(BaseForm form) {
		this.form = form;
	}

	void add(int id, int labelId, int position) {
		if (commands[position] != null) {
			form.removeCommand(commands[position]);
		}
		// Slot 1 gets the BACK type and the other slots OK; the slot number doubles as priority.
		commands[position] = form.addCommand(id, labelId, position == 1 ? Command.BACK : Command.OK, position);
		ids[position] = id;
	}

	int getCommandId(int position) {
		return ids[position];
	}
}
