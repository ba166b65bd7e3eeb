/*
 * Binder returned from the snippets service's onBind, holding a reference to that service.
 */
package com.talrolix.blueduino.service;

import android.os.Binder;

public final class SnippetsBinder extends Binder {

    final SnippetsService service;

    public SnippetsBinder(SnippetsService service) {
        this.service = service;
    }
}
