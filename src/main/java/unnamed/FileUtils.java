package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import cn.branolix.app.StoneApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Tells the media scanner about a new file, so galleries and file lists show it.
     */
    public static void scanFile(String path) {
        Context context = StoneApp.getAppContext();
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    /**
     * Reads the stream as UTF-8 text, one entry per line, and closes it.
     */
    public static ArrayList<String> readLines(InputStream in) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    /**
     * Reads the stream to its end (the caller closes it).
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
