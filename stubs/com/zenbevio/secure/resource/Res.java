// Stand-in for the payment SDK: the SDK's readable string names (same values as c.ae.j).
package com.zenbevio.secure.resource;

import com.zenbevio.secure.c.ae;

public class Res {
    public static class Strings {
        public static String EXPIRY_DATE_FORMAT = ae.j.J;
        public static String QUERY_FAILED_TIP = ae.j.bo;
        public static String RESEND_SMS = ae.j.A;
        public static String SMS_COUNTDOWN_FORMAT = ae.j.g;
    }
}
