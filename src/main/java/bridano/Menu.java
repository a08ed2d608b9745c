package bridano;

/**
 * Adds menu entries as SCREEN commands whose priority grows with the form's command count, so
 * later entries sort after earlier ones.
 */
final class Menu {

	private final BaseForm form;

	Menu(BaseForm form) {
		this.form = form;
	}

	void addItem(int id, int labelId, boolean checked, int iconId) {
		form.addCommand(id, labelId, javax.microedition.lcdui.Command.SCREEN, 9 + form.commands.size());
	}
}
