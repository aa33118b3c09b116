// Stand-in for the payment SDK: the step callback of the card pay screen.
package com.zenbevio.secure.c;

public class ah {
    public interface a {
        void a(int position);
    }
}
