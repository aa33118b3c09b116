/*
 * FutureTask for task b. When the callable ends, done passes its value to b.b, and a cancelled
 * task passes null. An exception thrown by the work is rethrown as a RuntimeException carrying the
 * original cause; an interrupt is only logged.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class TaskFuture extends FutureTask {
    final com.zenbevio.secure.e.b owner;

    public TaskFuture(com.zenbevio.secure.e.b asyncTask, Callable callable) {
        super(callable);
        this.owner = asyncTask;
    }

    @Override // java.util.concurrent.FutureTask
    protected void done() {
        try {
            // done runs after completion, so get returns at once rather than waiting.
            com.zenbevio.secure.e.b.b(this.owner, get());
        } catch (InterruptedException e) {
            com.zenbevio.secure.d.j.b("AsyncTask", "An error occured while executing doInBackground()", e);
        } catch (ExecutionException e2) {
            throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
        } catch (CancellationException e3) {
            com.zenbevio.secure.e.b.b(this.owner, null);
        }
    }
}
