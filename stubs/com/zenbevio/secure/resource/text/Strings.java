// Stand-in for the payment SDK: the SDK's readable string names of the bank-card screens (same values as c.ae.j).
package com.zenbevio.secure.resource.text;

import com.zenbevio.secure.c.ae;

public class Strings {
    public static String VALID_DATE_FORMAT = ae.j.J;
    public static String MODIFY_PHONE_SUCCESS = ae.j.aD;
    public static String TIP_TITLE = ae.j.M;
}
