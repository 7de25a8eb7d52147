/*
 * Reads a buffered stream to its end in 512-byte chunks and returns the bytes as a string in the
 * platform default charset.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

public class StreamReader {

    public static String readStream(BufferedInputStream stream) {
        byte[] bytes = new byte[512];
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        int count;
        // An exception stops reading and is only printed, so the caller gets whatever was read up
        // to that point. The stream is left open.
        try {
            do {
                count = stream.read(bytes);
                if (count > 0) {
                    builder.write(bytes, 0, count);
                }
            } while (count != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
