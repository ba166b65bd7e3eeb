/*
 * Edit form for one shortcut with three text fields and two option boxes. onViewCreated binds the
 * views; populateFields then copies a SearchOptions into them, or clears them for a new shortcut,
 * and readFields writes the fields back into a SearchOptions. The two boxes stand for bits 4096
 * and 8192 of the shortcut's flag word in both directions. Arguments must be set on the fragment,
 * since several methods read them.
 */
package com.talrolix.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text2.StreamUtils;
import com.talrolix.ui.util.TextViewHelper;

public final class ShortcutEditFragment extends Fragment {

    private EditText       shortcutText;
    private EditText       descriptionText;
    private EditText       replacementText;
    private CheckBox	   expandImmediatelyBox;
    private CheckBox       omitWhitespaceBox;
    
    public static void init() {}
    
    /**
     * A shortcut counts as new when the "new" argument is present with a string value.
     */
    private boolean isNewShortcut() {
        return this.getArgument("new") != null;
    }
    
    private String getArgument(String what) {
    	// getArguments returns null when no arguments were set, so every caller needs arguments on
    	// the fragment.
    	return this.getArguments().getString(what);
    }
    
    public final void populateFields(SearchOptions result) {
    
    	// Before onViewCreated the fields are unset, and the call does nothing.
    	if(replacementText != null) {
    	
    	    // With no shortcut the form is cleared and the shortcut field takes the "sctxt"
    	    // argument, fully selected so typing replaces it.
    	    if(result == null) {
    	    	descriptionText.setText(null);
    	    	replacementText.setText(null);
    	    	final String presetText = this.getArgument("sctxt");
    	    	shortcutText.setText(this.getArgument("sctxt"));
    	        if(presetText != null) {
    	        	shortcutText.setSelection(0, presetText.length());
    	        }
    	        expandImmediatelyBox.setChecked(false);
    	        omitWhitespaceBox.setChecked(false);
    	    } else {
    	        // getNote fills the description, getKey the replacement and getTitle the shortcut
    	        // field; readFields writes them back through setNote, setParam and setLabel.
    	        descriptionText.setText(result.getNote());
    	        replacementText.setText(result.getKey());
    	        shortcutText.setText(result.getTitle());
    	        
                expandImmediatelyBox.setChecked(StreamUtils.hasFlags(result.getCount(), 4096));
                omitWhitespaceBox.setChecked(StreamUtils.hasFlags(result.getCount(), 8192));
    	    }
    
    	    // Fields are editable for an existing shortcut or a new one; a null result without the
    	    // "new" argument leaves them disabled. The boxes are not changed here.
    	    boolean enabled = result != null || isNewShortcut();
    
    	    shortcutText.setEnabled(enabled);
    	    descriptionText.setEnabled(enabled);
    	    replacementText.setEnabled(enabled);
    
    	    if(isNewShortcut()) {
    	        shortcutText.requestFocus();
    	    }
    	}
    }    

	public final void readFields(SearchOptions result) {
		// A null target is ignored.
		if(result != null) {
		    result.setLabel(shortcutText.getText().toString());
		    result.setNote(descriptionText.getText().toString());
		    result.setParam(replacementText.getText().toString());
		    // The flag word from getCount is passed through selectBits twice, once with 4096 for
		    // expand-immediately and once with 8192 for omit-whitespace, the same masks
		    // populateFields tests.
		    result.setFlags(StreamUtils.selectBits(
		    	StreamUtils.selectBits(result.getCount(), 4096, expandImmediatelyBox.isChecked()), 
		        	8192, omitWhitespaceBox.isChecked()));
		}
	}

    /**
     * Shows the shortcut in brackets in the replacement field. For a shortcut with an action it
     * uses the part of the summary after the last '.', so "a.b.Copy" gives "[Copy]", and a summary
     * without '.' is used whole since lastIndexOf gives -1 and the start becomes 0; otherwise it
     * uses the title.
     */
    public final void updatePreviewTitle(SearchOptions shortcut)
    {
		final StringBuilder title = new StringBuilder();
		title.append('[');

		if(shortcut.hasAction()) {
			final String summary = shortcut.getSummary();
			final int start = summary.lastIndexOf('.') + 1;
			title.append(summary.substring(start));
		} else {
			title.append(shortcut.getTitle());
		}
		title.append(']');

		TextViewHelper.applyText(replacementText, title.toString());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return  (container == null) ? null : layoutInflater.inflate(LayoutIds.fragment_shortcutbase, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
    	super.onViewCreated(v, savedInstanceState);
    	
    	shortcutText         = (EditText) v.findViewById(ViewIds.editShortcutText);
        descriptionText      = (EditText) v.findViewById(ViewIds.editShortcutDescription);
        replacementText      = (EditText) v.findViewById(ViewIds.editShortcutReplacement);
        expandImmediatelyBox = (CheckBox) v.findViewById(ViewIds.editShortcutCheckboxExpandImmediately);
        omitWhitespaceBox    = (CheckBox) v.findViewById(ViewIds.editShortcutCheckBoxOmitWhitespace);
    }
}
