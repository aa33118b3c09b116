/*
 * Callable for task b: it sets the flag from b.a to true, runs b.a on the stored argument a, and
 * returns what the static b.a gives for that result.
 */
package unnamed;

public class WorkerCallable extends com.zenbevio.secure.e.b.e {
    final com.zenbevio.secure.e.b task;

    public WorkerCallable(com.zenbevio.secure.e.b asyncTask) {
        super(null);
        this.task = asyncTask;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        com.zenbevio.secure.e.b.a(this.task).set(true);
        return com.zenbevio.secure.e.b.a(this.task, this.task.a(this.a));
    }
}
