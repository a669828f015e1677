/*
 * Sends a plain GET and returns the whole body decoded as UTF-8, disconnecting in the finally
 * block whether reading succeeds or fails.
 */
package chihane.trans.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET.
 */
public class SimpleRequest {

    /**
     * @param url Address to get.
     * @return Response body.
     * @throws IOException Throws when the request fails.
     */
    public static String send(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // For an error status such as 404, HttpURLConnection throws IOException here, so no
            // error body is read.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            input.close();
            // Decoding once at the end keeps multi-byte characters that were split across two
            // reads intact.
            return output.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
