/*
 * Tests one Unicode code point; TextRange uses one as its word delimiter.
 */
package com.talrolix.blueduino.action;

public interface CodePointMatcher {
    public boolean matches(int codePoint);
}
