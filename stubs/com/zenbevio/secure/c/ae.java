// Stand-in for the payment SDK: the SDK's resource table: view ids (i) and strings (j). The strings are format-compatible
// placeholders only; the button label is the one the SDK's own tick listener writes.
package com.zenbevio.secure.c;

public class ae {
    public static class i {
        public static final int av = 0x0ae00001;
        public static final int aw = 0x0ae00002;
        public static final int ay = 0x0ae00003;
        public static final int aA = 0x0ae00004;
        public static final int aB = 0x0ae00005;
        public static final int aD = 0x0ae00006;
    }

    public static class j {
        /** resend button label */
        public static String A = "\u83b7\u53d6";
        /** countdown: seconds */
        public static String g = "%s";
        /** expiry date: month, year */
        public static String J = "%s/%s";
        /** message dialog title */
        public static String M = "";
        /** toast */
        public static String aD = "";
        /** SMS sent to: phone */
        public static String aG = "%s";
        /** card-bin query failed toast */
        public static String bo = "";
    }
}
