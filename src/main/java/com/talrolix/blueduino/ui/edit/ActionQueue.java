/*
 * Hands out queued actions oldest first: poll removes and returns the head, or null when the queue
 * is empty.
 */
package com.talrolix.blueduino.ui.edit;

import java.util.Vector;

/**
 * A queue of pending {@link AccessibilityAction}s.
 */
public final class ActionQueue {
    private final Vector actions = new Vector();

    public final AccessibilityAction poll() {
        return actions.isEmpty() ? null : (AccessibilityAction) actions.remove(0);
    }
}
