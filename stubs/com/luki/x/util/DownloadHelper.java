// Replacement for the com.luki.x toolkit (not served by any registry): DownloadHelper, downloads one file over HTTP
// in the background into filePath/fileName (resuming a partial file after pause), reports progress and failure to
// its listener on the main thread, and broadcasts ACTION_FINISH when the file is complete, ACTION_CHANGE when the
// download fails or is paused.
package com.luki.x.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {

    public static final String ACTION_FINISH = "com.luki.x.util.DownloadHelper.ACTION_FINISH";
    public static final String ACTION_CHANGE = "com.luki.x.util.DownloadHelper.ACTION_CHANGE";
    private static final String TAG = "DownloadHelper";
    private static final long PROGRESS_INTERVAL_MS = 200;

    public static class DownloadBean {
        public String downloadUrl;
        public String fileName;
        public String filePath;

        public DownloadBean() {
        }
    }

    public interface OnDownloadProgressUpgradeListener {
        void onDownloadProgressUpgrade(long progress, long max);

        void onDownloadFailed();
    }

    private final Context context;
    private final DownloadBean bean;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDownloadProgressUpgradeListener listener;
    private volatile boolean paused;
    private Thread worker;

    public DownloadHelper(Context context, DownloadBean bean) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bean = bean;
    }

    public void setOnDownloadProgressUpgradeListener(OnDownloadProgressUpgradeListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        paused = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, TAG);
        worker.start();
    }

    public synchronized void pause() {
        paused = true;
    }

    private void download() {
        File dir = new File(bean.filePath);
        File target = new File(dir, bean.fileName);
        File part = new File(dir, bean.fileName + ".part");
        HttpURLConnection conn = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long done = part.isFile() ? part.length() : 0;
            conn = (HttpURLConnection) new URL(bean.downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = conn.getContentLength();
            long max = length >= 0 ? done + length : -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part, done > 0);
            try {
                byte[] buf = new byte[8192];
                long lastReport = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (paused) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        postProgress(done, max > 0 ? max : done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (paused) {
                broadcast(ACTION_CHANGE);
                return;
            }
            if (max > 0 && done != max) {
                throw new IOException("incomplete download: " + done + " of " + max);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
            postProgress(done, done);
            broadcast(ACTION_FINISH);
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }
            });
            broadcast(ACTION_CHANGE);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final long progress, final long max) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadProgressUpgrade(progress, max);
                }
            }
        });
    }

    private void broadcast(String action) {
        final Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
