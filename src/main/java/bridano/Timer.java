package bridano;

import java.util.TimerTask;

/**
 * Turns a listener and an event id into a TimerTask, so onTimer(id) runs on the timer's thread
 * after a delay, either once or periodically.
 */
final class Timer extends java.util.Timer {

	void schedule(TimerListener listener, int id, long delay) {
		schedule(task(listener, id), delay);
	}

	void scheduleRepeating(TimerListener listener, int id, long delay, long period) {
		schedule(task(listener, id), delay, period);
	}

	private static TimerTask task(final TimerListener listener, final int id) {
		return new TimerTask() {
			public void run() {
				listener.onTimer(id);
			}
		};
	}
}
