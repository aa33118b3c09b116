package cn.branolix.app.ui.mine;

import static host.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Backend;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import cn.branolix.app.CommonActivity;
import cn.branolix.app.ui.fragment.base.StoneListFragment;
import cn.branolix.app.ui.fragment.personal.PersonalFragment;
import cn.branolix.app.view.XListView;
import unnamed.BankListFragment;
import unnamed.UserManager;

/** The profile page, the avatar taken with the camera and uploaded (UploadClient), the bank card list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13500135001");
        // a bound card (and real name) from a wallet top-up
        Backend.fundWallet(server, 1000);
        Login.openMine(host);
        host.current().findViewById(R.id.mine_avatar).performClick();
        host.run(2000);
        assertTrue(host.screen(), host.screen().contains("PersonalFragment"));
    }

    @Test
    public void profileShowsTheUserAndUploadsANewAvatar() throws Exception {
        assertTrue(text(host, R.id.personal_account), text(host, R.id.personal_account).endsWith("5001"));
        assertTrue(text(host, R.id.card_count), text(host, R.id.card_count).startsWith("1"));
        assertTrue(text(host, R.id.personal_name), text(host, R.id.personal_name).length() > 0);

        takePhoto();
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Backend.post(server, "user/userInfo", "token", UserManager.getToken()).getAsJsonObject("data")
                        .get("avatar").getAsString().contains("/avatar/");
            }
        }, 10000, "the avatar to reach the server");
        String avatar = Backend.post(server, "user/userInfo", "token", UserManager.getToken())
                .getAsJsonObject("data").get("avatar").getAsString();
        assertEquals(avatar, UserManager.getAvatar());
    }

    /** The avatar is taken with the device's camera app, which answers with its thumbnail. */
    private void takePhoto() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        final Activity page = host.current();
        page.findViewById(R.id.personal_avatar_layout).performClick();
        host.run(300);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        host.run(300);
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
        shadowOf(page).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
    }

    /** The upload's worker thread, while it lives. */
    private static boolean uploadThreadAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(PersonalFragment.class.getName() + "$") && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Failures are shown: an upload the server refuses (the session ended) or that cannot reach it says
     * 上传头像失败 and its thread ends; a pull to refresh with no server ends its refreshing.
     */
    @Test
    public void failedUploadsAndRefreshesEnd() {
        Backend.ask(server, "user/logout", "token", UserManager.getToken());
        ShadowToast.reset();
        takePhoto();
        host.runUntil(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()), 10000, "the refused upload's toast");
        host.runUntil(() -> !uploadThreadAlive(), 5000, "the upload thread to end");

        server.stop();
        ShadowToast.reset();
        takePhoto();
        host.runUntil(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()), 10000, "the failed upload's toast");

        XListView list = (XListView) host.current().findViewById(R.id.xListView);
        list.autoRefresh();
        host.runUntil(() -> !(Boolean) ReflectionHelpers.getField(list, "refreshing"), 10000, "the refresh to end");
    }

    @Test
    public void bankCardEntryListsTheBoundCard() {
        host.current().findViewById(R.id.mine_card_manager).performClick();
        host.run(2000);
        assertTrue(host.screen(), host.screen().contains("StoneListFragment"));
        @SuppressWarnings("unchecked")
        StoneListFragment<BankListFragment> list =
                (StoneListFragment<BankListFragment>) ((CommonActivity) host.current()).getCurrentFragment();
        assertEquals(1, list.adapter.getCount());
    }
}
