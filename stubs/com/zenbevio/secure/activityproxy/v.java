// Stand-in for the payment SDK: the lock-pattern check screen (obfuscated).
package com.zenbevio.secure.activityproxy;

import android.app.Activity;

public class v {
    /** The pattern view: the drawn pattern is cleared after a check. */
    public static class PatternView {
        private String pattern = "";

        public String getPattern() { return pattern; }

        public void clearPattern() { pattern = ""; }
    }

    public Activity a;
    private final PatternView patternView = new PatternView();

    public v(Activity activity) {
        this.a = activity;
    }

    /** The check ended: the screen closes. */
    public void e() {
        a.finish();
    }

    public static String a(v p) { return p.patternView.getPattern(); }
    public static PatternView b(v p) { return p.patternView; }
}
