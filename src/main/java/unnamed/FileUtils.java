package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import cn.branolix.app.StoneApp;

import java.io.BufferedReader;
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
}
