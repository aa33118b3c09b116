package host;

import android.content.Context;

import com.appkefu.lib.interfaces.KFAPIs;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared test helper: records the calls the app makes to the customer-service and analytics SDK stand-ins
 * (Robolectric shadows; the test's @Config names them and instruments com.appkefu and com.umeng.analytics).
 */
public final class SdkShadows {

    /** Calls seen, e.g. "visitorLogin", "nickname:13900001111", "event:e1:d1", "mapEvent:e2:{k=v}". */
    public static final List<String> SDK_CALLS = new ArrayList<>();

    private SdkShadows() {
    }

    @Implements(KFAPIs.class)
    public static class ShadowKFAPIs {
        @Implementation
        protected static void visitorLogin(Context context) {
            SDK_CALLS.add("visitorLogin");
        }

        @Implementation
        protected static void setTagNickname(String nickname, Context context) {
            SDK_CALLS.add("nickname:" + nickname);
        }

        @Implementation
        protected static void startChat(Context context, String workgroupName, String title, String greeting,
                                        boolean showVoice, int cmd, String agentAvatarUrl, String userAvatarUrl,
                                        boolean showProfile, boolean showHistory, Object extra) {
            SDK_CALLS.add("startChat");
        }
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            SDK_CALLS.add("event:" + eventId + ":" + label);
        }

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            SDK_CALLS.add("mapEvent:" + eventId + ":" + map);
        }
    }
}
