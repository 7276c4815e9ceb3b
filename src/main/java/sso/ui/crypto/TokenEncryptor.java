package sso.ui.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the X-Client-Token header: the client hash encrypted with AES-128/CBC under a key made
 * from the shared key and the salt (the first 16 bytes of SHA-256 of "key:salt"), sent as Base64
 * of the random IV followed by the cipher text. A null text is sent as an empty one.
 */
public class TokenEncryptor {

    public String encrypt(String text, String key, long salt) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] secret = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest((key + ":" + salt).getBytes("UTF-8")), 16);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal((text == null ? "" : text).getBytes("UTF-8"));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
