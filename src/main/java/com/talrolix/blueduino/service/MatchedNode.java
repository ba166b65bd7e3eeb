/*
 * Pairs an accessibility node with the matcher and service it was found with; only the node is
 * read back through a getter, and all fields are set once and stay final.
 */
package com.talrolix.blueduino.service;

import android.view.accessibility.AccessibilityNodeInfo;

final class MatchedNode {

    final AutoTextAccessibilityService service;
    private final AccessibilityNodeInfo node;
    private final NodeMatcher matcher;

    public MatchedNode(AutoTextAccessibilityService service, AccessibilityNodeInfo accessibilityNodeinfo, NodeMatcher nodeMatcher) {
        this.service = service;
        node = accessibilityNodeinfo;
        matcher = nodeMatcher;
    }

    public final AccessibilityNodeInfo getNode() {
        return node;
    }
}
