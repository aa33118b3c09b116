package cn.branolix.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.sellatia.app.R;

import host.AppTestCase;
import host.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback (Find → the feedback icon): an empty text is refused, a text goes to the server and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestCase {

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, "13900003030");
    }

    @Test
    public void emptyTextRefusedThenTextSent() {
        host.current().findViewById(R.id.main_find_layout).performClick();
        host.run(1000);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host.current())
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                f.getView().findViewById(R.id.bar_right_img).performClick();
            }
        }
        host.run(1000);
        assertEquals("CommonActivity[FeedbackFragment]", host.screen());
        host.current().findViewById(R.id.bar_right).performClick();
        host.run(300);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) host.current().findViewById(R.id.feedback_content)).setText("  提现到账太慢  ");
        ((EditText) host.current().findViewById(R.id.feedback_contact)).setText("13900003030");
        host.current().findViewById(R.id.bar_right).performClick();
        host.run(1500);
        assertEquals("MainActivity[FindFragment]", host.screen());
    }
}
