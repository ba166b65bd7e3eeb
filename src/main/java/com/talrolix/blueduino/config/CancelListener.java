package com.talrolix.blueduino.config;

import android.os.CancellationSignal;

/**
 * When a signal is cancelled, passes the cancel on to the provider's current signal, if it has
 * one.
 */
final class CancelListener implements CancellationSignal.OnCancelListener {

    final FrequencyProvider provider;

    CancelListener(final FrequencyProvider provider) {

      this.provider = provider;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.CancellationSignal.OnCancelListener#onCancel()
     */
    @Override
    public final void onCancel() {

      if (provider.cancellationSignal != null) {

        provider.cancellationSignal.cancel();
      }
    }
  }
