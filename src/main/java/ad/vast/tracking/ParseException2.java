package ad.vast.tracking;

public final class ParseException2 extends Exception {
	public final AdError error;

	public ParseException2(String origin, int errorCode, String message) {
		super(message);
		error = new AdError(origin, errorCode, message);
	}

	/**
	 * Errors without an explicit origin default to "Core".
	 */
	public ParseException2(int error, String message) {
		this("Core", error, message);
	}
}
