/*
 * Sends one blocking HTTP request and returns the response body decoded as UTF-8.
 */
package com.xiaomi.gamecenter.sdk.anti.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET the url, or POST params when there are any; returns the body, throws on a non-2xx code.
     */
    public static String request(String url, String params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each have a 10-second limit. A stall longer than that throws
            // SocketTimeoutException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Null or empty params leave the default GET; otherwise the params go out as a
            // form-encoded POST body.
            if (!TextUtils.isEmpty(params)) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299, for example 304 or 404, becomes an IOException naming
            // the code and the url.
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on the error paths too, so a thrown exception still releases the connection.
            conn.disconnect();
        }
    }
}
