package app.login;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

// Big-endian readers over a byte array or the underlying file
public class BinaryReader {
    public RandomAccessFile file = null;

    /**
     * There is no bounds check, so position + 1 must be inside data. For example, bytes 0x01, 0x02
     * give 258.
     */
    public final int readUnsignedShortAt(byte[] data, int position) {
        int b1 = data[position] & 255;
        return (b1 << 8) | (data[position + 1] & 255);
    }

    /**
     * At end of file read() returns -1, which is reported as an EOFException.
     */
    public final int readUnsignedByte() throws IOException {
        int b = this.file.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b & 255;
    }

    /**
     * The result is signed, so a first byte of 0x80 or more gives a negative int.
     */
    public final int readInt() throws IOException {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readUnsignedShort() throws IOException {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
