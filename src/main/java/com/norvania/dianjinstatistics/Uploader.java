/*
 * Posts an EventPackage to serverUrl as raw bytes and reports whether the server answered 200.
 */
package com.norvania.dianjinstatistics;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把EventPackage发送给统计服务器
 */
public final class Uploader {
    // 统计服务器地址
    public static String serverUrl = "http://stat.norvania.example/dianjin/post";

    /**
     * The whole package is serialized into memory before the connection opens, so a failure there
     * sends nothing. Any exception is logged and turned into false, and finally releases the
     * connection on every path.
     */
    static boolean upload(EventPackage pkg) {
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            pkg.writeTo(new ProtoWriter(bytes));
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(bytes.toByteArray());
            // Closing the stream completes the request body; getResponseCode then waits for the
            // reply within the ten-second read timeout.
            out.close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.log("upload failed:", e.toString());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
