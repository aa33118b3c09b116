// Replacement for the com.luki.x toolkit (not served by any registry): AsyncResult, the outcome of a request task.
package com.luki.x.task;

public class AsyncResult<T> {

    public enum ResultStatus {
        SUCCESS, FAILED, ERROR
    }

    public enum LoadedFrom {
        NETWORK, CACHE
    }

    /** The parsed result (or the raw reply text when the task does not parse). */
    public T t;
    public ResultStatus status;
    /** The failure, when status is ERROR. */
    public Exception e;
    /** The reply text as received. */
    public String resultStr;
    public LoadedFrom loadedFrom = LoadedFrom.NETWORK;

    public AsyncResult() {
    }

    public AsyncResult(T t, ResultStatus status) {
        this.t = t;
        this.status = status;
    }

    @Override
    public String toString() {
        return "AsyncResult{status=" + status + ", loadedFrom=" + loadedFrom + ", t=" + t
                + (e != null ? ", e=" + e : "") + "}";
    }
}
