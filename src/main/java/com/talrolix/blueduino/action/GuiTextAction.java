/*
 * Base for text actions that open a screen instead of editing text directly. Subclasses name an
 * inflate resource and a controller class. With no activity class, GuiFragmentActivity hosts them;
 * otherwise the subclass's own activity is started. processText builds a record keyed by a
 * timestamp and the class name, launches the activity with a token and a fresh request id, and
 * returns a result already marked finished, while isAsynchronous reports true.
 */
package com.talrolix.blueduino.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.actionrecord.ActionRecordHolder;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class GuiTextAction implements TextActionHandler {
    protected abstract String getInflateResource();
    protected abstract String getControllerClass();
    @Override
    public boolean isAsynchronous() {
        return true;
    }
    public boolean isDialogTextAction() {
        // A null activity class means the action is hosted in the shared GuiFragmentActivity.
        return getActivityClass() == null;
    }
    protected Class getActivityClass() { return null ; }
    @Override
    public ProcessResult processText(Context context, String text,
            String argument, TextRange range, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        ActionRecordHolder dummy = new ActionRecordHolder();
        Profile rec = new Profile();
        rec.setName(Long.toString(System.currentTimeMillis()));
        rec.setExtra(this.getClass().getSimpleName());
        dummy.setRecord(rec);
        dummy.setRange(range);
        // The token joins the simple class name and the timestamp name; for example, extra "Foo"
        // and name "42" give "Foo_42".
        String tk = rec.getExtra() + "_" + rec.getName();
        // Like show(), an action with its own activity class opens that activity.
        Intent intent = new Intent(context, isDialogTextAction() ? GuiFragmentActivity.class : getActivityClass());
        // setFlags replaces any flags already on the intent. NEW_TASK lets a non-activity context
        // start it, and MULTIPLE_TASK with EXCLUDE_FROM_RECENTS keeps each launch in its own task
        // and out of recents.
        intent.setFlags(   Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("inflate", getInflateResource());
        intent.putExtra("controller", getControllerClass());
        intent.putExtra("tk", tk);
        // Each call advances the shared counter, so a counter at 0 sends id 1 and leaves the
        // counter at 1.
        intent.putExtra("ri", stateId.incrementAndGet());
        context.startActivity(intent);
        ProcessResult result = new ProcessResult();
        result.markFinished();
        return result;
    }
    /**
     * Unlike processText, this sends no token or id, adds the inflate and controller extras only
     * for GuiFragmentActivity, and uses addFlags; the view, text and range are not read.
     */
    public void show(View view, Context context, String text, String argument, TextRange range,
            CharSequence selectedText, int recursionLevel) {
        Intent intent ;
        if (this.isDialogTextAction()) {
            intent = new Intent(context, GuiFragmentActivity.class);
            intent.putExtra("inflate", getInflateResource());
            intent.putExtra("controller", getControllerClass());
        } else {
            intent = new Intent(context, getActivityClass());
        }
        intent.addFlags(   Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity(intent);
    }
}
