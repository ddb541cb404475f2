/*
 * Wraps HttpURLConnection for four HTTP methods, each passing through send. send opens the
 * connection, applies the headers and an optional UTF-8 body, and reads the answer. A 401 becomes
 * UnauthorizedException before any body is read. Any other status returns its body text, taken
 * from the error stream at 400 and above, so JsonUtil can map both outcomes.
 */
package com.beltara.mdp.util;

import com.beltara.mdp.exception.UnauthorizedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one request and returns the response body as text, whatever the status, so error bodies
 * reach the JSON mapping. A 401 throws UnauthorizedException; a server that can't be reached
 * throws IOException.
 */
public class HttpUtil {
    /**
     * Used for both the connect and the read timeout, 30 seconds each.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    public static String get(String url, Map<String, String> headers) throws IOException, UnauthorizedException {
        return send("GET", url, headers, null);
    }

    public static String post(String url, Map<String, String> headers, String body) throws IOException, UnauthorizedException {
        return send("POST", url, headers, body);
    }

    public static String put(String url, Map<String, String> headers, String body) throws IOException, UnauthorizedException {
        return send("PUT", url, headers, body);
    }

    public static String delete(String url, Map<String, String> headers, String body) throws IOException, UnauthorizedException {
        return send("DELETE", url, headers, body);
    }

    private static String send(String method, String url, Map<String, String> headers, String body) throws IOException, UnauthorizedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Only a non-null body turns on output; GET passes null and writes nothing.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The body is written and its stream closed before getResponseCode sends the request
            // and waits for the status.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new UnauthorizedException();
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can be null when no body came back; the empty string returned then
            // makes JsonUtil give null.
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                return FileUtil.readText(stream);
            }
        } finally {
            // Runs on every path, including the 401 throw and read failures.
            connection.disconnect();
        }
    }
}
