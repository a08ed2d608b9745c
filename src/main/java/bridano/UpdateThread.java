package bridano;

/**
 * Runs AppController.checkForUpdate on its own thread.
 */
final class UpdateThread extends Thread {

	public void run() {
		AppController.checkForUpdate();
	}
}
