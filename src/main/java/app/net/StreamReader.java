package app.net;

import java.io.BufferedInputStream;

public class StreamReader {

    public static String readStream(BufferedInputStream stream) {
        byte[] bytes = new byte[512];
        StringBuilder builder = new StringBuilder();
        int count;
        try {
            do {
                count = stream.read(bytes);
                if (count > 0) {
                    builder.append(new String(bytes, 0, count));
                }
            } while (count >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
