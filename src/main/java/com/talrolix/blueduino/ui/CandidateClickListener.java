/*
 * Forwards a click on a candidate button to the key view's candidate-selected listener, passing
 * along the Suggestion stored as the button's tag.
 */
package com.talrolix.blueduino.ui;

import android.view.View;
import android.widget.Button;

import com.talrolix.blueduino.suggestion.Suggestion;

final class CandidateClickListener implements View.OnClickListener {
    final KeyView keyView;

    CandidateClickListener(KeyView keyView) {
        this.keyView = keyView;
    }

    @Override
    public final void onClick(View v) {
        Object tag = ((Button) v).getTag();

        // A click does nothing if the tag is not a Suggestion or no listener is set.
        if (tag instanceof Suggestion) {
            Suggestion suggestion = (Suggestion) tag;
            if (this.keyView.candidateSelectedListener != null) {
                this.keyView.candidateSelectedListener.onCandidateSelected(suggestion);
                return;
            }
            return;
        }
        return;
    }

}
