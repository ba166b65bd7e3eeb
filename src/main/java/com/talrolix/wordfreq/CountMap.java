/*
 * Maps each split word piece to a mutable counter of how often it occurred.
 */
package com.talrolix.wordfreq;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountMap extends HashMap<String, AtomicInteger>
{
}
