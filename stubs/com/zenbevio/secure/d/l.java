// Stand-in for the payment SDK: the pay session of each calling process id.
package com.zenbevio.secure.d;

import com.zenbevio.secure.model.e;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class l {
    private static final Map<Integer, e> SESSIONS = new ConcurrentHashMap<Integer, e>();

    public static e a(int pid) {
        return SESSIONS.get(pid);
    }

    public static void a(int pid, e session) {
        if (session == null) {
            SESSIONS.remove(pid);
        } else {
            SESSIONS.put(pid, session);
        }
    }

    public static void b(int pid) {
        SESSIONS.remove(pid);
    }
}
