package com.talrolix.ui.country;

import android.content.Context;

import java.util.TreeMap;

/**
 * Singleton TreeMap allowing clients to access resources in /res/raw by their country code.
 * 
 */
public final class CountryCodeResources extends TreeMap {
  
  /** country codes looked up as raw resource names. */
  private static final String[] COUNTRY_CODES = new String[] { "at", "au", "be", "bw", "bz", "ca", "ch", "de", "dk", "fr", "gb", "hk", "ie", "in", "jm", "li", "lu", "mc", "mh", "mt", "na", "nz",
      "ph", "pk", "sg", "tt", "vi", "za", "zw", "us", "ar", "bo", "cl", "co", "cr", "ec", "es", "gt", "hn", "it", "mx", "pa", "pe", "pl", "pr", "py", "sv", "uy", "ve" };
  
  /** singleton instance. */
  private static CountryCodeResources instance = null;
  
  /**
   * Return the singleton instance of this class, built on first use from the resources of the specified {@link Context}.
   * 
   * @param context {@link Context} to look up resources in
   * @return singleton {@link CountryCodeResources} instance
   */
  public static CountryCodeResources getInstance(final Context context) {
    // Not synchronized; concurrent first calls can each build a map, and the last one assigned
    // wins. The first context's resources fix the contents for the rest of the process.
    final CountryCodeResources result;
    if (instance != null) {
      result = instance;
    }
    else {
      result = new CountryCodeResources();
      // map each country code that has a raw resource to its resource id
      for (final String countryCode : COUNTRY_CODES) {
        // getIdentifier returns 0 when no raw resource has that name.
        final int id = context.getResources().getIdentifier(countryCode, "raw", context.getApplicationInfo().packageName);
        // Codes without a resource are left out, so a lookup for them returns null.
        if (id != 0) {
          result.put(countryCode, id);
        }
      }
      instance = result;
    }
    return result;
  }
  
}
