package unnamed;

import android.content.Context;

/**
 * Login state shared between screens. A finished login clears isLoggingIn and announces the
 * change on the event bus as a LoginChanged event.
 */
public class LoginHelper {
    /** true while a login page is open and the login is not done */
    public static boolean isLoggingIn;

    /**
     * Posts a LoginChanged event (logged in or not, per UserManager) carrying data.
     */
    public static void notifyLoginChanged(Context context, Object data) {
        RxBus.getInstance().post(new LoginChanged(UserManager.isLoggedIn(), data));
    }

    public static class LoginChanged {
        public final boolean loggedIn;
        public final Object data;

        public LoginChanged(boolean loggedIn, Object data) {
            this.loggedIn = loggedIn;
            this.data = data;
        }
    }
}
