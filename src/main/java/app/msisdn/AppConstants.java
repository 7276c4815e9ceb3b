package app.msisdn;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandomSpi;

/**
 * The provider AesCipher derives a key from a seed with: its SHA1PRNG is a generator whose output
 * depends on the seed alone (SHA-1 of the seed and a counter), so the same seed gives the same
 * key on every run and device.
 */
public class AppConstants extends Provider {

    public AppConstants() {
        super("Crypto", 1.0, "SHA1PRNG SecureRandom seeded only by the caller");
        put("SecureRandom.SHA1PRNG", SeededSha1Random.class.getName());
    }

    public static final class SeededSha1Random extends SecureRandomSpi {
        private byte[] seed = new byte[0];
        private long counter;
        private byte[] block = new byte[0];
        private int used;

        @Override
        protected void engineSetSeed(byte[] more) {
            byte[] joined = new byte[seed.length + more.length];
            System.arraycopy(seed, 0, joined, 0, seed.length);
            System.arraycopy(more, 0, joined, seed.length, more.length);
            seed = joined;
            counter = 0;
            block = new byte[0];
            used = 0;
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            for (int i = 0; i < bytes.length; i++) {
                if (used == block.length) {
                    block = nextBlock();
                    used = 0;
                }
                bytes[i] = block[used++];
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            byte[] bytes = new byte[numBytes];
            engineNextBytes(bytes);
            return bytes;
        }

        private byte[] nextBlock() {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(seed);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    sha1.update((byte) (counter >>> shift));
                }
                counter++;
                return sha1.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
