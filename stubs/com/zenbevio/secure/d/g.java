// Stand-in for the payment SDK: the obfuscated name of the card number formatting.
package com.zenbevio.secure.d;

import com.zenbevio.secure.util.InputFormatter;

public class g {

    public static class a {
        public String a;
        public int b;

        public a(String text, int selection) {
            this.a = text;
            this.b = selection;
        }
    }

    public static void b(a state) {
        InputFormatter.FormatState fs = new InputFormatter.FormatState(state.a, state.b);
        InputFormatter.formatBankCard(fs);
        state.a = fs.text;
        state.b = fs.selection;
    }
}
