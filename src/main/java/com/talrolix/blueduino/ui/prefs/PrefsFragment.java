/*
 * Shows a preference hierarchy from an XML resource inside a support ListFragment by reaching the
 * framework PreferenceManager's hidden constructor and methods through reflection. onCreate builds
 * the manager and a reusable ListView, inflates the XML into the manager's screen and attaches
 * click listeners for three keys. Binding the screen to the list is deferred to PrefsHandler
 * through scheduleUpdate. Activity result, stop and destroy are forwarded to the manager
 * reflectively. Every reflective failure is only printed, and the fragment goes on with whatever
 * succeeded.
 */
package com.talrolix.blueduino.ui.prefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.talrolix.blueduino.LayoutIds;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class PrefsFragment extends ListFragment {
    ListView listView;
    /**
     * Set by the one-argument constructor; when the framework recreates the fragment through the
     * no-argument constructor it comes back from the "xml" key of the saved state.
     */
    private int xmlResId;
    private PreferenceManager preferenceManager;
    AnalyseTask analyseTask;
    /**
     * PrefsHandler calls Handler's default constructor, so it posts to the looper of the thread
     * that creates this fragment.
     */
    private Handler handler = new PrefsHandler(this);
    /**
     * Raw list of OnPreferenceClickListener, filled by addClickListener, read by
     * ClickForwardListener and copied by SettingsPagerAdapter onto a restored page.
     */
    final List listeners = new ArrayList();

    /**
     * Used on recreation; the resource id is then restored in onCreate.
     */
    public PrefsFragment() {
    }

    public PrefsFragment(final int prefsXmlResId) {
        this.xmlResId = prefsXmlResId;
    }

    /**
     * Coalesces requests: while a message with what 0 is pending, further calls add nothing, so
     * the two calls in onCreate cause one bind.
     */
    private void scheduleUpdate() {
        if (!handler.hasMessages(0)) {
            handler.obtainMessage(0).sendToTarget();
        }
    }

    /**
     * Returns null if the hidden (Activity, int) constructor cannot be found or invoked; callers
     * must allow for a null manager.
     */
    private PreferenceManager createPreferenceManager() {
        PreferenceManager preferenceManager = null;
        try {
            Constructor constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, Integer.TYPE);
            constructor.setAccessible(true);
            preferenceManager = (PreferenceManager) constructor.newInstance(getActivity(), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preferenceManager;
    }

    /**
     * Returns null both when the reflective call fails, which includes a null manager, and when
     * the manager has no screen.
     */
    final PreferenceScreen getScreen() {
        PreferenceScreen preferenceScreen = null;
        try {
            Method method = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen", new Class[0]);
            method.setAccessible(true);
            preferenceScreen = (PreferenceScreen) method.invoke(preferenceManager, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preferenceScreen;
    }

    /**
     * Settings registers a listener on the first page here; it runs when that page's
     * ClickForwardListener fires.
     */
    public final void addClickListener(final Preference.OnPreferenceClickListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands the result to the manager so preferences that started an activity receive it.
            Method method = PreferenceManager.class.getDeclaredMethod("dispatchActivityResult", new Class[] {
                    Integer.TYPE, Integer.TYPE, Intent.class
            });
            method.setAccessible(true);
            method.invoke(preferenceManager, new Object[] {
                    Integer.valueOf(requestCode), Integer.valueOf(resultCode), data
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the resource id before inflation, since a fragment recreated by the framework
        // was built with id 0.
        if (savedInstanceState != null) {
            xmlResId = savedInstanceState.getInt("xml");
        }

        final PreferenceManager preferenceManager = createPreferenceManager();
        this.preferenceManager = preferenceManager;

        // Built once per fragment and reused across view recreations; onCreateView returns this
        // same instance.
        listView = (ListView) LayoutInflater.from(getActivity()).inflate(LayoutIds.preference_list_content,
                (ViewGroup) null);
        listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        try {
            // Inflation takes the current screen as its root, so the XML preferences are added to
            // it.
            Method inflateMethod = PreferenceManager.class.getDeclaredMethod(
                    "inflateFromResource", new Class[] {
                            Context.class, Integer.TYPE, PreferenceScreen.class
                    });
            inflateMethod.setAccessible(true);
            PreferenceScreen inflatedScreen = (PreferenceScreen) inflateMethod.invoke(preferenceManager,
                    new Object[] {
                            getActivity(), Integer.valueOf(xmlResId), getScreen()
                    });
            try {
                Method method = PreferenceManager.class.getDeclaredMethod("setPreferences", new Class[] {
                    PreferenceScreen.class
                });
                method.setAccessible(true);
                // setPreferences returns true only when the screen changed; an unconditional
                // scheduleUpdate follows anyway and merges with this one.
                if (((Boolean) method.invoke(preferenceManager, new Object[] {
                    inflatedScreen
                })).booleanValue()) {
                    if (inflatedScreen != null) {
                        scheduleUpdate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        scheduleUpdate();
        getActivity();

        getScreen();
        // Without a manager (its reflective construction failed) the page has no preferences.
        if (preferenceManager == null) {
            return;
        }

        Preference preference = preferenceManager.findPreference("prefChooseLayout");
        if (preference != null) {
            // Each of the three keys is looked up separately; a missing key just leaves that
            // preference without a listener.
            preference.setOnPreferenceClickListener(new LocaleClickListener(this));
        }

        Preference analyseMsgsPref = preferenceManager.findPreference("prefAnalyseShortmessages");
        if (analyseMsgsPref != null) {
            analyseMsgsPref.setOnPreferenceClickListener(new SmsAnalyseClickListener(this));
        }

        preference = preferenceManager.findPreference("prefSoftkeyAppearance");
        if (preference != null) {
            // In Settings the page-0 listener this reaches switches the pager to the second page.
            preference.setOnPreferenceClickListener(new ClickForwardListener(this, preference));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Schedules a bind because the handler may have run before the view existed or the view
        // may be shown again.
        scheduleUpdate();
        return listView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dispatchActivityDestroy comes after the list view is dropped; a failed reflective call
        // only prints.
        listView = null;
        try {
            Method method = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy", new Class[0]);
            method.setAccessible(true);
            method.invoke(preferenceManager, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The same ListView is returned by the next onCreateView, and a view that still has a
        // parent cannot be added to another one.
        ViewParent parent = listView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(listView);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The id must be saved so a recreated fragment inflates the same XML.
        outState.putInt("xml", xmlResId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Lets the manager run its stop handling for the preferences.
            Method method = PreferenceManager.class.getDeclaredMethod("dispatchActivityStop", new Class[0]);
            method.setAccessible(true);
            method.invoke(preferenceManager, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
