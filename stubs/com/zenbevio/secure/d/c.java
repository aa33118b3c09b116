// Stand-in for the payment SDK: opens the payment's agreements (kept per process; the stand-in has no agreement pages).
package com.zenbevio.secure.d;

import android.content.Context;
import android.os.Process;

import com.zenbevio.secure.model.e;

import java.util.List;

public class c {
    public static void a(Context context, e session, List agreements) {
        com.zenbevio.secure.d.a.put(Process.myPid(), agreements);
    }
}
