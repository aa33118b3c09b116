// Stand-in for the app's REST backend (see BackendServer): shared request, error and reply helpers.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers shared by the route classes of the backend stand-in. */
class Api {

    /** Error codes the app reacts to. */
    static final int NO_PROJECTS = 10001;
    static final int BAD_REQUEST = 10002;
    static final int LIMIT = 10086;
    static final int BAD_TOKEN = 21013;
    static final int NO_CARD = 21016;
    static final int WRONG_PAY_PASSWORD = 20020;
    static final int NOT_FOUND = 40400;

    /** One route: takes the request, returns the payload of the envelope. */
    interface Route {
        Object handle(Req req);
    }

    /** A refusal that travels back in the envelope with its code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The parameters of one call (query string and form body merged; empty keys dropped). */
    static class Req {
        final String path;
        final Map<String, String> params;
        final byte[] body;

        Req(String path, Map<String, String> params, byte[] body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        boolean has(String key) {
            String v = params.get(key);
            return v != null && v.length() > 0 && !"null".equals(v);
        }

        String str(String key) {
            return has(key) ? params.get(key).trim() : null;
        }

        String str(String key, String def) {
            return has(key) ? params.get(key).trim() : def;
        }

        String need(String key) {
            if (!has(key)) {
                throw new ApiError(BAD_REQUEST, "缺少参数 " + key);
            }
            return params.get(key).trim();
        }

        long lng(String key, long def) {
            if (!has(key)) {
                return def;
            }
            try {
                return (long) Double.parseDouble(params.get(key).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "参数格式错误 " + key);
            }
        }

        int num(String key, int def) {
            return (int) lng(key, def);
        }

        double dbl(String key, double def) {
            if (!has(key)) {
                return def;
            }
            try {
                return Double.parseDouble(params.get(key).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "参数格式错误 " + key);
            }
        }

        /** Page number; the app starts at 1, page 0 is taken as the first page too. */
        int page() {
            return Math.max(1, num("pageNo", 1));
        }
    }

    /** An ordered JSON object built from key/value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (pageNo - 1) * size;
        if (from >= all.size() || from < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}
