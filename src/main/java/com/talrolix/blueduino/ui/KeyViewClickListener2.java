package com.talrolix.blueduino.ui;

import android.view.View;
import android.widget.Button;

import com.talrolix.blueduino.suggestion.Suggestion;

/**
 * Handles taps on candidate buttons; only a Suggestion tag is acted on, any other tag is ignored.
 */
final class KeyViewClickListener2 implements View.OnClickListener {
    final KeyView keyView;

    KeyViewClickListener2(KeyView keyView) {
        this.keyView = keyView;
    }

    @Override
    public final void onClick(View v) {
        Object obj = ((Button) v).getTag();

        if (obj instanceof Suggestion) {
            Suggestion wordcandidate = (Suggestion) obj;
            // With no listener registered the tap is silently dropped.
            if (this.keyView.candidateSelectedListener != null) {
                this.keyView.candidateSelectedListener.onCandidateSelected(wordcandidate);
                return;
            }
            return;
        }
        return;
    }

}
