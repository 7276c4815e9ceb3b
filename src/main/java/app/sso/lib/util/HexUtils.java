package app.sso.lib.util;

/**
 * Hex text of bytes, as the signing certificate fingerprint is sent: two upper-case digits per
 * byte, no separators.
 */
public final class HexUtils {

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            hex.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(b & 0x0f));
        }
        return hex.toString();
    }
}
