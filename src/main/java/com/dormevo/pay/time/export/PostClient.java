package com.dormevo.pay.time.export;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends a POST request and returns the response body.
 */
public final class PostClient {

    /**
     * Sends the request's entity to its URI and returns the response body as UTF-8 text; a status
     * other than 2xx throws an IOException.
     */
    public static String execute(HttpPost httpPost) throws IOException {
        HttpURLConnection con = (HttpURLConnection) httpPost.getURI().toURL().openConnection();
        con.setRequestMethod("POST");
        // Asks the server to close the connection after this one request.
        con.setRequestProperty("Connection", "close");
        HttpEntity entity = httpPost.getEntity();
        if (entity != null) {
            Header contentType = entity.getContentType();
            if (contentType != null) {
                con.setRequestProperty("Content-Type", contentType.getValue());
            }
            // Must be set before getOutputStream; only requests with an entity send a body.
            con.setDoOutput(true);
            OutputStream out = con.getOutputStream();
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
        }
        // This is where the request is sent and the error status is thrown, when nothing was
        // written before it.
        InputStream in = con.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            in.close();
            con.disconnect();
        }
    }
}
