/*
 * Maps each BlueTab's id to the tab; adding a tab whose id is already present replaces the earlier
 * entry.
 */
package com.talrolix.blueduino.config;

import java.util.HashMap;

final class BlueTabMap extends HashMap {

  public final void add(final BlueTab item) {

    put(item.getId(), item);
  }
}
