// Replacement for the com.luki.x toolkit (not served by any registry): TaskCallBack, the listener of a request task.
package com.luki.x.task;

public interface TaskCallBack<T> {

    void onResult(T result);

    void onCancel();
}
