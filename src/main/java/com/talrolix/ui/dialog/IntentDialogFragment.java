package com.talrolix.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.action.ConfigProvider;
import com.talrolix.blueduino.action.ViewContextHolder;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.ui.layout.LayoutResolver;

/**
 * Shows the layout named by the "inflate" argument within a DialogFragment, optionally driven by the controller class named by the "controller" argument.
 * 
 */
public final class IntentDialogFragment extends DialogFragment implements ConfigProvider {
  
  /** callback to invoke when the OK button is clicked. */
  ProgressListener callback;

  /**
   * controller instantiated from the "controller" argument.
   */
  private ViewContextHolder controller = null;

  /**
   * Builds a dialog whose arguments are the extras of <code>original</code>.
   * 
   * @param original intent whose extras become the arguments
   * @param callback listener invoked when the OK button is clicked
   * @return newly constructed IntentDialogFragment instance
   */
  public static IntentDialogFragment newInstance(Intent original, ProgressListener callback) {
    // The callback is not saved in the arguments, so it is lost on recreation.
    IntentDialogFragment frag = new IntentDialogFragment();
    frag.callback = callback;

    // getExtras returns null when the intent has no extras, and onCreateDialog then fails at
    // getArguments.
    Bundle args = original.getExtras();
    frag.setArguments(args);
    return frag;
  }

  /**
   * Fixed tab configuration used to resolve the layout name.
   */
  @Override
  public BlueTab getConfig() {
    return BlueTab.RT_TAB_CLIPBOARD;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final FragmentActivity context = getActivity();
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final String layoutName = getArguments().getString("inflate");
    Integer layoutId = LayoutResolver.getInstance().getLayoutId(this, layoutName);
    // 0 is the resource id for "not found". The message is built but not used.
    if (layoutId == null || layoutId.intValue() == 0) {
      StringBuilder err = new StringBuilder();
      err.append("Could not find layout resource '").append(layoutName).append("'");
      // at least show them something
      layoutId = LayoutIds.dlg_about;
    }
    final View view = inflater.inflate(layoutId.intValue(), null);
    final String controllerClass = getArguments().getString("controller");
    if (controllerClass != null) {
      try {
        // The controller class needs a public no-argument constructor and must implement
        // ViewContextHolder; otherwise a ClassCastException is thrown.
        controller = (ViewContextHolder) Class.forName(controllerClass).newInstance();
        controller.attachView(context, view, 0);
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
        // A null dialog leaves DialogFragment to show no dialog.
        return null;
      }
      catch (java.lang.InstantiationException e) {
        e.printStackTrace();
        return null;
      }
      catch (IllegalAccessException e) {
        e.printStackTrace();
        return null;
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view).
    // add a neutral button to the alert box and assign a click listener
    setNeutralButton(android.R.string.ok, new IntentDialogOkListener(this));
    // A missing title argument reads as 0, so no title is set.
    final int title = getArguments().getInt("title");
    if (title != 0) {
      builder.setTitle(title);
    }
    return builder.create();
  }
  
  @Override
  public void onDestroy() {
    // Runs before super.onDestroy, while getActivity may still return the host.
    if (controller != null) {
      controller.detachActivity(getActivity());
    }
    super.onDestroy();
  }
}
