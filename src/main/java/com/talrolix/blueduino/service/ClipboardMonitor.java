/*
 * Records clipboard contents into the clipboard provider while one owner holds the process-wide
 * monitor. attach stores the owner, context and ClipboardManager, then reads the clip-clear
 * preference to decide whether to register the change listener and start a cleanup scheduler;
 * detach undoes this only for the same owner. Each clip change reaches saveCurrentClip through the
 * listener, which turns every clip item into a Document and inserts it.
 */
package com.talrolix.blueduino.service;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.talrolix.blueduino.clipboard.ClipCleanupScheduler;
import com.talrolix.blueduino.clipboard.ClipboardProvider;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.Document;

import java.util.Date;

public final class ClipboardMonitor {

    private static final ClipboardMonitor instance = new ClipboardMonitor();

    /**
     * One instance is kept, so detach removes exactly the listener that attach added.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardListener(this);

    /**
     * Name of the caller that attached; null means no one holds the monitor.
     */
    private String owner;

    private Context context;

    private ClipboardManager clipboardManager;

    private ClipCleanupScheduler cleanupScheduler;

    private ClipboardMonitor() {
    }

    public static final ClipboardMonitor getInstance() {
        return instance;
    }

    /**
     * Once a manager is stored, any caller gets that same manager back. The clip-clear preference
     * picks the mode: -1 stores the manager but adds no listener, 0 adds the listener only, and
     * any other value also starts the cleanup scheduler.
     */
    protected final ClipboardManager attach(String owner, Context context) {
        ClipboardManager clipboardManager;
        if (this.clipboardManager != null) {
            return this.clipboardManager;
        }

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (this.owner != null) {
            return clipboardManager;
        }
        this.owner = owner;
        this.context = context;
        this.clipboardManager = clipboardManager;

        int clipClear = AppPreferences.getInstance().getClipClear(context);

        if (clipClear == -1) {
            return clipboardManager;
        }
        clipboardManager.addPrimaryClipChangedListener(listener);
        if (clipClear != 0) {
            cleanupScheduler = new ClipCleanupScheduler(context);
            cleanupScheduler.start();
        }
        return clipboardManager;
    }

    protected final void detach(String caller) {
        boolean result;
        // Only the owner that attached may detach; any other name, including null, is ignored.
        if (owner != null && owner.equals(caller)) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            if (clipboardManager != null) {
                clipboardManager.removePrimaryClipChangedListener(listener);
            }
            if (cleanupScheduler != null) {
                cleanupScheduler.stop();
                cleanupScheduler = null;
            }
            // Clearing both fields lets the next attach start over with a new owner.
            clipboardManager = null;
            owner = null;
        }
    }

    protected final void saveCurrentClip() {
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) {
                return;
            }
            Context context = this.context;
            // Every item is converted first, and the inserts run afterwards, one insert per item.
            Document[] entries = new Document[clipData.getItemCount()];

            ClipDescription clipDescription = clipData.getDescription();
            for (int itemIndex = 0; itemIndex < clipData.getItemCount(); itemIndex++) {
                // Items past the last MIME type share the last one.
                String mimeType = clipDescription.getMimeType(Math.min(itemIndex, clipDescription.getMimeTypeCount() - 1));
                ClipData.Item currentClipItem = clipData.getItemAt(itemIndex);

                Document entry = new Document();
                CharSequence coerced = currentClipItem.coerceToText(context);
                if (coerced != null) {
                    entry.setTitle(coerced.toString());
                }
                entry.setDate(new Date());
                entry.setSummary(mimeType);

                entries[itemIndex] = entry;
            }


            for (Document entry : entries) {
                ClipboardProvider.insertClipItem(this.context, entry);
            }
        }
    }
}
