package bridano;

/**
 * Callback that receives an integer event id from forms and items.
 */
interface EventListener {

	void onEvent(int id);
}
