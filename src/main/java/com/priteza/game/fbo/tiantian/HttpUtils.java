/*
 * Fetches a URL with a plain GET through HttpURLConnection and returns the whole body as bytes, or
 * as a UTF-8 string whatever charset the server declares.
 */
package com.priteza.game.fbo.tiantian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String httpGetString(String url) throws IOException {
        return new String(httpGetBytes(url), "UTF-8");
    }

    public static byte[] httpGetBytes(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Only status 200 is accepted; a 404, a 204 or a redirect that is not followed becomes
            // an IOException naming the status and the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Releases the connection whether the read succeeds or throws.
            connection.disconnect();
        }
    }
}
