/*
 * Wraps a command so that c.a runs after it even when the command throws; the exception still
 * propagates once c.a has run.
 */
package unnamed;

public class FinishingRunnable implements Runnable {
    final com.zenbevio.secure.e.b.c finisher;
    final Runnable command;

    public FinishingRunnable(com.zenbevio.secure.e.b.c serialExecutor, Runnable command) {
        this.finisher = serialExecutor;
        this.command = command;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.command.run();
        } finally {
            this.finisher.a();
        }
    }
}
