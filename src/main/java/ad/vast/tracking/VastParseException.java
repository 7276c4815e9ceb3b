/*
 * Checked exception carrying an AdError of origin, numeric code and message; the short constructor
 * uses origin "Core".
 */
package ad.vast.tracking;

public final class VastParseException extends Exception {
	public final AdError error;

	public VastParseException(String origin, int errorCode, String message) {
		super(message);
		error = new AdError(origin, errorCode, message);
	}

	public VastParseException(int error, String message) {
		this("Core", error, message);
	}
}
