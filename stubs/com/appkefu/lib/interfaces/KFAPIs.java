// Stand-in for the appkefu customer-service SDK (not served by any registry; its chat server is not reachable
// here): KFAPIs. Login, nickname and chat calls do nothing visible.
package com.appkefu.lib.interfaces;

import android.content.Context;

public final class KFAPIs {

    private KFAPIs() {
    }

    public static void visitorLogin(Context context) {
    }

    public static void setTagNickname(String nickname, Context context) {
    }

    public static void startChat(Context context, String workgroupName, String title, String greeting,
                                 boolean showVoice, int cmd, String agentAvatarUrl, String userAvatarUrl,
                                 boolean showProfile, boolean showHistory, Object extra) {
    }
}
