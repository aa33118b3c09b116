// Stand-in for the payment SDK: the per-process data of a payment (the agreements shown), cleared when it ends.
package com.zenbevio.secure.d;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {
    private static final Map<Integer, List> AGREEMENTS = new ConcurrentHashMap<Integer, List>();

    static void put(int pid, List agreements) {
        if (agreements != null) {
            AGREEMENTS.put(pid, agreements);
        }
    }

    static List get(int pid) {
        return AGREEMENTS.get(pid);
    }

    public static void a(int pid) {
        AGREEMENTS.remove(pid);
    }
}
