// Stand-in for the payment SDK: the obfuscated name of SimpleTextWatcher.
package com.zenbevio.secure.d;

import com.zenbevio.secure.util.SimpleTextWatcher;

public class f extends SimpleTextWatcher {
    public f() {
    }
}
