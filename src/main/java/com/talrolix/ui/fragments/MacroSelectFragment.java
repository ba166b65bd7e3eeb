/*
 * Fragment with a spinner of all shortcuts and an insert button. onViewCreated creates the adapter
 * and starts the shortcut loader, whose callbacks swap cursors into that adapter. It then wires
 * the button to MacroInsertClickListener, which reports the chosen shortcut to the listener given
 * by setListener. The adapter, spinner and listener fields are package-visible so those helpers
 * can read them.
 */
package com.talrolix.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;

public final class MacroSelectFragment extends Fragment {
    
    public static void init() {}
    
    android.support.v4.widget.CursorAdapter adapter;
    Spinner                  spinner;
    MacroSelectListener      listener;
    private final LoaderManager.LoaderCallbacks loaderCallbacks;
    private final int                           loaderId;    
    
    public MacroSelectFragment()
    {
    	super();

    	loaderCallbacks = new MacroLoaderCallbacks(this);
    	// A fixed loader id lets initLoader reuse the existing loader and its cursor when the view
    	// is created again.
    	loaderId        = 0x1234;
    }
    
    public void setListener(MacroSelectListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is made, and onViewCreated is not called.
        return (container == null) ? null : layoutInflater.inflate(LayoutIds.fragment_shortcutelementary, container, false);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    
        this.spinner = (Spinner)view.findViewById(ViewIds.scElemSpinMacroSelect);
        this.adapter = new MacroSpinnerAdapter(this, getActivity());
        
        getLoaderManager().initLoader(loaderId, null, loaderCallbacks);
        this.spinner.setAdapter(this.adapter);
        
        final Button button = (Button)view.findViewById(ViewIds.scElemSpinMacroInsert);
        button.setOnClickListener(new MacroInsertClickListener(this));
    }
}
