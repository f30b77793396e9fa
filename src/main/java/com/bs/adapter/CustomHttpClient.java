/*
 * Sends a list of key/value pairs as a URL-encoded form in an HTTP POST and returns the whole
 * response body decoded as UTF-8. Building the form, sending the request and reading the response
 * all run on the calling thread, with 30-second connect and read timeouts.
 */
package com.bs.adapter;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CustomHttpClient {

    private static final int HTTP_TIMEOUT = 30 * 1000;

    public static String execute(String url, ArrayList<Pair<String, String>> postParameters) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Pair<String, String> p : postParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are encoded separately and the pairs are joined by '&', so ("q", "a
            // b") and ("n", "1&2") give q=a+b&n=1%262; an empty list sends an empty body.
            form.append(URLEncoder.encode(p.first, "UTF-8")).append('=').append(URLEncoder.encode(p.second, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(HTTP_TIMEOUT);
            connection.setReadTimeout(HTTP_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an error status this call throws, so the caller gets an exception instead of an
            // error page.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on any exception.
            connection.disconnect();
        }
    }
}
