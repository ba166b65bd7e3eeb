package com.talrolix.blueduino.service;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Arrays;
import java.util.List;

final class NodeMatcher {

    final AutoTextAccessibilityService service;
    private final String label;
    private final CharSequence className;
    private final List classNames;

    public NodeMatcher(AutoTextAccessibilityService service, String label, CharSequence className, String[] classNames) {
        this.service = service;
        this.label = label;
        this.className = className;
        // The list is backed by the given array, so it has a fixed size and writes to it change
        // the array.
        this.classNames = Arrays.asList(classNames);
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Compares only the single class name; the list of class names and the label are not used
     * here.
     */
    public final boolean matches(AccessibilityNodeInfo accessibilityNodeinfo) {
        if (className != null) {
            return className.equals(accessibilityNodeinfo.getClassName());
        } else {
            return false;
        }
    }

    public final List getClassNames() {
        return classNames;
    }
}
