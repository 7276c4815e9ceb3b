/*
 * Encrypts and decrypts strings with AES and stores the ciphertext as hex text. Two keys are in
 * play: one derived from a caller-supplied seed by deriveKeyFromSeed, and one random key that
 * getOrCreateKey caches in secretKey and keeps Base64-encoded in the app preferences. encrypt
 * picks a key by SDK level, and decrypt picks one by SDK level and a config flag.
 */
package app.msisdn;

import android.os.Build;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Cached key shared by all calls; once it is set, the preferences are not read again.
     */
    public static SecretKey secretKey;

    public AesCipher() {
        super();
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        // The seed-derived key is used only below Android P and while the config flag is unset;
        // otherwise the cached or stored key is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                && !AppConfig.getInstance().getBoolean("is_porting_secure_random_completed", false)) {
			byte[] keybyt = deriveKeyFromSeed(seed.getBytes());
			byte[] raw = hexToBytes(encrypted);
			SecretKeySpec skeySpec = new SecretKeySpec(keybyt, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(raw);
			return new String(original);
		}
        SecretKey key = getOrCreateKey();
        byte[] raw = hexToBytes(encrypted);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] original = cipher.doFinal(raw);
        return new String(original);
    }

    public static String encrypt(String seed, String value) throws Exception {
        // From Android N up, the cached or stored key is used; older versions derive the key from
        // the seed. getBytes uses the platform default charset, as decrypt's new String does.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	       SecretKey key = getOrCreateKey();
           byte[] raw = value.getBytes();
           Cipher cipher = Cipher.getInstance("AES");
           cipher.init(Cipher.ENCRYPT_MODE, key);
           byte[] encrypted = cipher.doFinal(raw);
           return bytesToHex(encrypted);
        }
        byte[] keyBytes = deriveKeyFromSeed(seed.getBytes());
		byte[] raw = value.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(raw);
		return bytesToHex(encrypted);
    }

    public static SecretKey getOrCreateKey() throws Exception {
        if(secretKey == null) {
            // Restore a previously stored key, kept as Base64 in the preferences
            AppConfig.getInstance();
            String storedKey = AppConfig.preferences.getString("pref_secret_key");
            SecretKeySpec keySpec;
            if (storedKey != null) {
                byte[] keyBytes = Base64.decode(storedKey, Base64.DEFAULT);
                keySpec = new SecretKeySpec(keyBytes, "AES");
            } else {
                keySpec = null;
            }
            secretKey = keySpec;
		}
		// Reached when nothing is cached and nothing was stored: a fresh 256-bit key is generated
		// and saved, so later runs restore the same key.
		if (secretKey == null) {
			SecureRandom random = new SecureRandom();
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(256, random);
			secretKey = keyGen.generateKey();
			AppConfig.getInstance();
			byte[] encoded = secretKey.getEncoded();
			String.valueOf(encoded.length);
			String encodedKey = Base64.encodeToString(encoded, Base64.DEFAULT);
			AppConfig.preferences.putString("pref_secret_key", encodedKey);
		}
		return secretKey;
    }

    public static byte[] deriveKeyFromSeed(final byte[] seed) throws Exception {

		final KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// The 128-bit key is drawn from this seeded generator, so encrypt and decrypt get matching
		// keys only if it yields the same output for the same seed.
		final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new AppConstants());
		sr.setSeed(seed);
		kgen.init(128, sr);
		return kgen.generateKey().getEncoded();
	}

    /**
     * Reads two hex digits per byte; an odd trailing digit is ignored, and a non-hex pair makes
     * Integer.valueOf throw. For "0AFF" the pairs parse to 10 and 255, and byteValue turns 255
     * into -1.
     */
    public static byte[] hexToBytes(String hex) {
        int stringLength = hex.length();
        byte[] bytes = new byte[stringLength / 2];

        for (int i = 0, j = 0; j < bytes.length; i += 2, j++) {
            String hexString = hex.substring(i, i + 2);
            Integer intVal = Integer.valueOf(hexString, 16);
            bytes[j] = intVal.byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return "";

        StringBuffer hexBuffer = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Writes the high nibble, then the low nibble. The mask drops sign extension, so byte
            // -1 gives 15 and 15, which is "FF".
            hexBuffer.append("0123456789ABCDEF".charAt((bytes[i] >> 4) & 0x0f)).append(
                    "0123456789ABCDEF".charAt(bytes[i] & 0x0f));
        }

        return hexBuffer.toString();
    }
}
