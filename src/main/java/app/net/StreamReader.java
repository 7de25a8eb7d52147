package app.net;

import java.io.BufferedInputStream;

public class StreamReader {

    public static String readStream(BufferedInputStream stream) {
        byte[] bytes = new byte[512];
        StringBuilder builder = new StringBuilder();
        int i;
        try {
            do {
                i = stream.read(bytes);
                if (i > 0) {
                    builder.append(new String(bytes, 0, i));
                }
            } while (i >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
