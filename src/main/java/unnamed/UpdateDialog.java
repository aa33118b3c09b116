/*
 * Downloads an APK update through DownloadHelper, shows progress in the dialog and in an ongoing
 * notification, then opens the system installer. create builds the dialog, derives the file name
 * and save folder, and registers itself as the progress listener. show starts the download and
 * registers downloadReceiver, and dismiss unregisters it. On the finish broadcast the file must
 * carry the installed app's package name and signatures before install starts, after which the app
 * exits. The cancel and back buttons close the dialog and may report through CancelCallback.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.branolix.app.StoneApp;

import com.sellatia.app.R;
import com.luki.x.util.DownloadHelper;

import java.io.File;
import java.util.Arrays;

public class UpdateDialog extends LoadingDialog.Base implements View.OnClickListener, DownloadHelper.OnDownloadProgressUpgradeListener {

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView progressMaxText;

    public DownloadHelper downloadHelper;

    /**
     * When true, it disables both buttons in initViews, makes ACTION_CHANGE a failure and app
     * exit, and suppresses the cancel callback.
     */
    private boolean forced;
    private String updateTitle;
    private String fileName;
    private String savePath;
    private View divider;
    private View buttonContainer;
    private CancelCallback listener;
    /**
     * Copied from forceUpdate in create. It only gates CancelCallback and is separate from
     * Dialog.setCancelable.
     */
    private boolean cancelable;

    public interface CancelCallback {
        void onCancelled();
    }

    /**
     * Instances come from create. initViews runs here, so the views exist before create hides
     * buttonContainer.
     */
    private UpdateDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        initViews();
    }

    public void setListener(CancelCallback listener) {
        this.listener = listener;
    }

    public static UpdateDialog create(Context context, boolean isForced, String downloadUrl, String updateTitle,
                                      boolean forceUpdate) {
        UpdateDialog dialog = new UpdateDialog(context);
        // Takes the text after the last '/', so "a/b/app.apk" gives "app.apk". With no '/',
        // lastIndexOf returns -1 and the whole string is kept. fileName and savePath later locate
        // the downloaded file.
        dialog.fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
        dialog.savePath = H5PageLauncher.getDownloadDir(context);
        DownloadHelper.DownloadBean downloadBean = new DownloadHelper.DownloadBean();
        downloadBean.downloadUrl = downloadUrl;
        dialog.cancelable = forceUpdate;
        downloadBean.fileName = dialog.fileName;
        downloadBean.filePath = dialog.savePath;
        dialog.downloadHelper = new DownloadHelper(context, downloadBean);
        dialog.updateTitle = updateTitle;
        dialog.downloadHelper.setOnDownloadProgressUpgradeListener(dialog);
        // A forced update hides the buttons and divider and blocks back and outside-touch
        // dismissal, so only the download broadcasts close the dialog.
        if (isForced) {
            dialog.buttonContainer.setVisibility(View.GONE);
            dialog.divider.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    private void initViews() {
        setContentView(R.layout.update_dialog);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        progressText = (TextView) findViewById(R.id.dialog_progress_text);
        progressMaxText = (TextView) findViewById(R.id.dialog_progress_max_text);
        divider = findViewById(R.id.dialog_divider);
        View backButton = findViewById(R.id.dialog_back);
        View cancelButton = findViewById(R.id.dialog_cancel);
        // The cancel button's parent is hidden as a whole for forced updates.
        buttonContainer = (View) cancelButton.getParent();
        if (forced) {
            backButton.setEnabled(false);
            cancelButton.setEnabled(false);
        }
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The download starts on each show, and the receiver is registered right after. Each
        // dismiss must pair with an earlier show, because unregisterReceiver throws for a receiver
        // that is not registered.
        downloadHelper.start();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadHelper.ACTION_FINISH);
        filter.addAction(DownloadHelper.ACTION_CHANGE);
        getContext().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        getContext().unregisterReceiver(downloadReceiver);
    }


    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadHelper.ACTION_FINISH)) {
                File file = new File(savePath, fileName);
                // A missing file, or one whose package or signatures differ from the installed
                // app, ends with a failure toast and no install.
                if (!isSignedAsInstalledApp(context, file)) {
                    ToastUtils.showToast("下载失败，请稍后再试");
                    dismiss();
                    return;
                }
                FileUtils.scanFile(file.getAbsolutePath());
                Intent i = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the installer is started from a receiver context, not
                // an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(i);
                dismiss();
                final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes the progress notification, which uses R.string.app_name as its id,
                // before the app exits.
                manager.cancel(R.string.app_name);
                StoneApp.exitApp();
            } else if (intent.getAction().equals(DownloadHelper.ACTION_CHANGE)) {
                // A change broadcast has an effect only for forced updates, where it ends in a
                // failure toast and app exit.
                if (forced) {
                    ToastUtils.showToast("下载失败，请稍后再试");
                    dismiss();
                    StoneApp.exitApp();
                }
            }
        }
    };

    private static void doNothing(UpdateDialog dialog) {
    }

    /**
     * Returns false for a missing file, an archive that cannot be parsed, an archive without
     * signatures, a differing package name, or a package lookup failure.
     */
    private static boolean isSignedAsInstalledApp(Context context, File file) {
        if (file == null || !file.isFile()) return false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element and in order, so differing
            // counts or order give false.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel pauses the download and clears the notification. Back only closes the dialog,
            // so the download and its notification updates go on.
            case R.id.dialog_cancel:
                dismiss();
                downloadHelper.pause();
                final NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(R.string.app_name);
                if (!forced && null != this.listener && cancelable) this.listener.onCancelled();
                break;
            case R.id.dialog_back:
                dismiss();
                if (!forced && null != this.listener && cancelable) this.listener.onCancelled();
                break;
        }
    }

    /**
     * Starts at -1 so that the first callback, even at 0%, posts a notification.
     */
    private int lastPercent = -1;

    @Override
    public void onDownloadProgressUpgrade(long progress, long max) {
        // For example, 5242880 of 10485760 bytes gives 50.0, which shows "50%" and "5.0M / 10.0M".
        float percent = (progress * 1.0f / max * 100f);
        progressBar.setProgress((int) percent);
        progressText.setText((int) percent + "%");
        progressMaxText.setText(String.format("%.1fM / %.1fM", progress * 1f / 1024f / 1024f, max * 1f / 1024f / 1024f));
        // The notification is rebuilt only when the whole-number percent rises, so at most about
        // 100 times per download.
        if ((int) percent - lastPercent > 0)
            showNotification(getContext(), progress, max);
        lastPercent = (int) percent;
        if (progress == max) {
            Toast.makeText(getContext(), "下载完成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadFailed() {

    }

    private void showNotification(Context context, long pro, long max) {
        // Each call builds a new notification under the same id, so it replaces the previous one.
        // FLAG_NO_CLEAR keeps it on screen while the download runs.
        float percent = (pro * 1f / max) * 100f;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_launcher, "示例金服更新", System.currentTimeMillis());
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.update_notification);
        remoteView.setProgressBar(R.id.dialog_progress, 100, (int) percent, false);
        remoteView.setTextViewText(R.id.progress_text, (int) percent + "%");
        remoteView.setTextViewText(R.id.progress_max_text, String.format("%.1fM / %.1fM", pro * 1f / 1024f / 1024f, max * 1f / 1024f / 1024f));
        notification.contentView = remoteView;
        notification.flags = Notification.FLAG_NO_CLEAR;
        File file = new File(savePath, fileName);
        // Only at exactly 100% with a verified file does a tap open the installer, and the flags
        // switch to auto-cancel. Below that, the notification carries an empty intent.
        if (percent == 100f && isSignedAsInstalledApp(context, file)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            notification.contentIntent = PendingIntent.getActivity(getContext(), 0, i, 0);
            remoteView.setTextViewText(R.id.title, "示例金服更新已完成请点击安装");
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.contentIntent = PendingIntent.getActivity(getContext(), 0, new Intent(), 0);
        }
        manager.notify(R.string.app_name, notification);
    }

}
