/*
 * Mutable outcome of a text action: an optional replacement text, which stays null with the
 * no-argument constructor, plus three flags (dismissed, finished and copied). The flags start
 * false and have setters but no way to be cleared.
 */
package com.talrolix.blueduino.action;

public final class ProcessResult {
    private String text = null ;
    private boolean dismissed ;

    private boolean finished ;
    private boolean copied ;

    public ProcessResult() {}
    public ProcessResult(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
    public final void setText(String text) {
        this.text = text;
    }
    public final boolean isDismissed() { return dismissed; }
    public final void dismiss() {
        dismissed = true;
    }
    public final void markFinished() { finished = true ; }
    public final boolean isFinished() { return finished; }

    public final boolean isCopied() { return copied; }
    public final void markCopied() { copied = true; }
}
