/*
 * Memberless result type of the suggestion task, which always returns null.
 */
package com.talrolix.blueduino.suggestion;

final class EmptyResult {
    EmptyResult() {
    }
}
