// Stand-in for the payment SDK: the trade info of a payment (t is the bound mobile).
package com.zenbevio.secure.model;

public class d {
    public String a;
    public String s;
    public String t;

    public d() {
    }
}
