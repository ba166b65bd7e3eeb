/*
 * Matches the code points that Character.isWhitespace accepts; it is TextRange's delimiter.
 */
package com.talrolix.blueduino.action;

final class WhitespaceMatcher implements CodePointMatcher {
    @Override
    public final boolean matches(int codePoint) {
        return Character.isWhitespace(codePoint);
    }
}
