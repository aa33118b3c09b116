package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.InputStream;
import java.util.List;

/**
 * Lets the user pick a new avatar: a choice between taking a photo and choosing one from the
 * gallery, then a square picture (centre crop, at most AVATAR_SIZE px) is handed to the callback.
 * The pick is started from the host's visible fragment when there is one, so the answer reaches
 * that fragment's onActivityResult, which passes it on to handleResult.
 */
public class AvatarPicker {
    public static final int REQUEST_CAMERA = 0x5a1;
    public static final int REQUEST_GALLERY = 0x5a2;
    private static final int AVATAR_SIZE = 300;

    public interface PickCallback {
        void onPicked(Bitmap bitmap);
    }

    private final Activity activity;
    private final PickCallback callback;

    public AvatarPicker(Activity activity, PickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("更换头像")
                .setItems(new String[] {"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            start(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void start(Intent intent, int requestCode) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showToast("没有可用的应用");
            return;
        }
        Fragment fragment = findVisibleFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Fragment findVisibleFragment() {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Takes the answer of the camera or the gallery; other request codes are ignored.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = null;
        if (requestCode == REQUEST_CAMERA) {
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                picture = (Bitmap) thumbnail;
            }
        } else if (requestCode == REQUEST_GALLERY) {
            picture = decode(data.getData());
        } else {
            return;
        }
        if (picture == null) {
            ToastUtils.showToast("无法读取图片");
            return;
        }
        if (callback != null) {
            callback.onPicked(squareCrop(picture));
        }
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= AVATAR_SIZE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap squareCrop(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        if (side > AVATAR_SIZE) {
            square = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
        }
        return square;
    }
}
