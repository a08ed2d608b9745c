package bridano;

/**
 * Splits the platform property at its first dash: MicroEmulator-2.0 gives MicroEmulator and 2.0.
 */
final class SystemInfo {

	/**
	 * The trailing dash guarantees indexOf finds a dash and marks where the model ends.
	 */
	private final String platform = ChatCleaner.getPlatform() + "-";

	String getManufacturer() {
		return platform.substring(0, platform.indexOf('-'));
	}

	String getModel() {
		return platform.substring(platform.indexOf('-') + 1, platform.length() - 1);
	}

	long getTime() {
		return System.currentTimeMillis() / 1000;
	}
}
