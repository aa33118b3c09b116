// Replacement for the com.luki.x toolkit (not served by any registry): TaskParams, the description of one request
// (url, form parameters, result type, listener and cache/threading switches) built with TaskParams.Builder.
package com.luki.x.task;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TaskParams {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Map<String, String> params;
    private final Type type;
    @SuppressWarnings("rawtypes")
    private final TaskCallBack listener;
    private final Method method;
    /** False when the reply may not be answered from the cache. */
    private final boolean allowLoadCache;
    /** Cache lifetime in milliseconds (0 = default). */
    private final long cacheTime;
    /** True to run in parallel with other tasks, false to run one after another. */
    private final boolean parallel;
    /** True to parse the reply into {@link #type}, false to hand on the reply text. */
    private final boolean parse;

    private TaskParams(Builder b) {
        url = b.url;
        params = b.params;
        type = b.type;
        listener = b.listener;
        method = b.method;
        allowLoadCache = b.allowLoadCache;
        cacheTime = b.cacheTime;
        parallel = b.parallel;
        parse = b.parse;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Type getType() {
        return type;
    }

    @SuppressWarnings("rawtypes")
    public TaskCallBack getListener() {
        return listener;
    }

    public Method getMethod() {
        return method;
    }

    public boolean isAllowLoadCache() {
        return allowLoadCache;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isParallel() {
        return parallel;
    }

    public boolean isParse() {
        return parse;
    }

    public static class Builder {
        private final String url;
        private Map<String, String> params = new HashMap<>();
        private Type type = String.class;
        @SuppressWarnings("rawtypes")
        private TaskCallBack listener;
        private Method method = Method.POST;
        private boolean allowLoadCache = true;
        private long cacheTime;
        private boolean parallel = true;
        private boolean parse = true;

        public Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("rawtypes")
        public Builder listener(TaskCallBack listener) {
            this.listener = listener;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params != null ? params : new HashMap<String, String>();
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder disAllowLoadCache() {
            this.allowLoadCache = false;
            return this;
        }

        public Builder cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder parallel(boolean parallel) {
            this.parallel = parallel;
            return this;
        }

        public Builder parse(boolean parse) {
            this.parse = parse;
            return this;
        }

        public TaskParams build() {
            return new TaskParams(this);
        }
    }
}
