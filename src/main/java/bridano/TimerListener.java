package bridano;

/**
 * Callback for timer events, receiving the id given when the task was scheduled.
 */
interface TimerListener {

	void onTimer(int id);
}
