/*
 * Stand-in for the sqlite.org Android bindings' CancellationSignal, which no registry serves: it hands
 * on to android.os.CancellationSignal, which the stand-in SQLiteQueryBuilder passes to the platform.
 */
package org.sqlite.os;

public final class CancellationSignal {
    public final android.os.CancellationSignal signal = new android.os.CancellationSignal();

    public void cancel() {
        signal.cancel();
    }
}
