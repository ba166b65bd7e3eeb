package com.talrolix.blueduino.config;

import android.os.CancellationSignal;

/**
 * When a signal is cancelled, passes the cancel on to the library signal of the same query.
 */
final class CancelListener implements CancellationSignal.OnCancelListener {

    final org.sqlite.os.CancellationSignal signal;

    CancelListener(final org.sqlite.os.CancellationSignal signal) {

      this.signal = signal;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.CancellationSignal.OnCancelListener#onCancel()
     */
    @Override
    public final void onCancel() {

      signal.cancel();
    }
  }
