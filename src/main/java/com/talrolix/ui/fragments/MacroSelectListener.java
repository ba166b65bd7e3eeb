/*
 * Receives the shortcut picked in a MacroSelectFragment.
 */
package com.talrolix.ui.fragments;

import com.talrolix.blueduino.dbo.SearchOptions;

public interface MacroSelectListener {
    public void onMacroSelected(SearchOptions shortcut);
}
