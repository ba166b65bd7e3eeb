/*
 * Holds the package name, class name and view ids that describe a target view, exposing the
 * package and the ids through getters and testing the class through matches.
 */
package com.talrolix.blueduino.service;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Arrays;
import java.util.List;

final class NodeMatcher {

    final AutoTextAccessibilityService service;
    private final String packageName;
    private final CharSequence className;
    private final List viewIds;

    public NodeMatcher(AutoTextAccessibilityService service, String packageName, CharSequence className, String[] viewIds) {
        this.service = service;
        this.packageName = packageName;
        this.className = className;
        // Arrays.asList gives a fixed-size list backed by the passed array, so later writes to
        // that array show through, and add or remove throw.
        this.viewIds = Arrays.asList(viewIds);
    }

    public final String getPackageName() {
        return packageName;
    }

    /**
     * Compares only the single class name; the view ids and the package name are not used here.
     */
    public final boolean matches(AccessibilityNodeInfo accessibilityNodeinfo) {
        // A matcher built with a null class name matches no node.
        if (className != null) {
            return className.equals(accessibilityNodeinfo.getClassName());
        } else {
            return false;
        }
    }

    public final List getViewIds() {
        return viewIds;
    }
}
