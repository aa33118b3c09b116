package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cn.branolix.app.extra.JSConfirm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Work the web pages ask the app for: saving a picture of the page to the phone (JS
 * savePicInPhone), and the directory downloads go to.
 */
public class H5PageLauncher {

    /**
     * Saves the picture (an http(s) url or a base64 data: url) into the pictures folder on a
     * worker thread, then reports TO_SAVE_PIC with the outcome and the file path to the callback
     * on the main thread.
     */
    public static void launch(final Context context, final String picUrl, final JSConfirm.H5ActionCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String path = null;
                try {
                    byte[] data = readPicture(picUrl);
                    File dir = getPictureDir(context);
                    File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    path = file.getAbsolutePath();
                    FileUtils.scanFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String savedPath = path;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(savedPath != null ? "图片已保存到相册" : "图片保存失败");
                        if (callBack != null) {
                            callBack.onAction(JSConfirm.TO_SAVE_PIC, savedPath != null, 0, savedPath);
                        }
                    }
                });
            }
        }.start();
    }

    private static byte[] readPicture(String picUrl) throws Exception {
        if (picUrl.startsWith("data:")) {
            int comma = picUrl.indexOf(',');
            return Base64.decode(picUrl.substring(comma + 1), Base64.DEFAULT);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(picUrl).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            try {
                return FileUtils.readAll(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static File getPictureDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getPackageName());
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = new File(context.getFilesDir(), "pictures");
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The directory downloads (the update apk) are saved to: the app's external download folder,
     * or its internal files when there is no external storage.
     */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
