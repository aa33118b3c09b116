package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads the avatar picture to the backend: POST
 * {@code <restNoVersionUrl>user/uploadAvatar.json?token=..&name=..} with the picture's bytes as the
 * raw request body (Content-Type application/octet-stream). The reply is returned as it is: JSON
 * {@code {"result":{"error":"0000","avatar":"<url>"}}}. Blocking: call it off the main thread.
 */
public class UploadClient {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    public static String upload(String token, String name, InputStream data) throws IOException {
        String url = AppConstants.restNoVersionUrl + "user/uploadAvatar.json?token="
                + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                + "&name=" + URLEncoder.encode(name == null ? "" : name, "UTF-8");
        byte[] body = FileUtils.readAll(data);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Accept", "application/json");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for user/uploadAvatar.json");
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(FileUtils.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
