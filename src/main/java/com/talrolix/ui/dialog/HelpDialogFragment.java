package com.talrolix.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.util.MarketDevices;

/**
 * Setup help dialog with buttons to open the input method and accessibility settings and to select the input method.
 */
public final class HelpDialogFragment extends DialogFragment {
  
  /**
   * Receives TRUE from the select button and FALSE from OK.
   */
  ProgressListener callback;

  public static HelpDialogFragment newInstance(int title, ProgressListener callback) {
    HelpDialogFragment frag = new HelpDialogFragment();
    frag.callback = callback;
    Bundle args = new Bundle();
    args.putInt("title", title);

    frag.setArguments(args);
    return frag;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final int title = getArguments().getInt("title");

    int layout;
    final boolean isKindleFire = MarketDevices.isKindleFire();
    // A Kindle Fire is never treated as pre-Lollipop, so the Amazon layout applies there whatever
    // the version.
    final boolean isPreLollipop = !isKindleFire && !AppPreferences.getInstance().isAtLeastLollipop();
    if (isPreLollipop) {
      layout = LayoutIds.dlg_help_setup_pre15;
    }
    else if (isKindleFire) {
      layout = LayoutIds.dlg_help_setup_amazon_pre15;
    }
    else {
      layout = LayoutIds.dlg_help_setup;
    }
    
    // the Kindle Fire and pre15 layouts use the pre15 buttons; only the current layout has an accessibility button
    int buttonIMESelect, buttonIMEEnable, buttonAccessibility = 0;
    // Must stay in step with the layout chosen above, because the ids are looked up in that
    // layout.
    if (isPreLollipop || isKindleFire) {
      buttonIMEEnable = ViewIds.buttonIMEEnablePre15;
      buttonIMESelect = ViewIds.buttonIMESelectPre15;
    }
    else {
      buttonIMEEnable = ViewIds.buttonIMEEnable;
      buttonIMESelect = ViewIds.buttonIMESelect;
      buttonAccessibility = ViewIds.buttonAccessibilitySelect;
    }
    
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(layout, null);
    if (buttonAccessibility != 0) {
      view.findViewById(buttonAccessibility).setOnClickListener(new AccessibilityClickListener(this));
    }
    View enableButton = view.findViewById(buttonIMEEnable);
    if (enableButton != null) {
      // the enable button may be missing from the layout
      enableButton.setOnClickListener(new IMEEnableClickListener(this));
    }
    // Unlike the enable button, the select button must exist in every layout.
    view.findViewById(buttonIMESelect).setOnClickListener(new IMESelectClickListener(this));
    
    return new AlertDialog.Builder(getActivity())
        .setTitle(title).setView(view).
        // add a neutral button to the alert box and assign a click listener
        setNeutralButton(android.R.string.ok, new HelpOkListener(this))
        .create();
  }
  
}
