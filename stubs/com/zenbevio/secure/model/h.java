// Stand-in for the payment SDK: the basic info of a payment (d is the user id).
package com.zenbevio.secure.model;

public class h {
    public String d;
    public String f;
}
