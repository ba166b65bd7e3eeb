/*
 * Reads text assets and builds asset URLs that choose a country folder. loadAssetText reads the
 * whole asset and passes it through the market device's filterMarketUris along with the market
 * link string. assetUrl uses a folder named after the country when the default locale's country is
 * DE, and the default folder otherwise.
 */
package com.talrolix.blueduino.text2;

import android.content.Context;

import com.talrolix.blueduino.StringIds;
import com.talrolix.util.MarketDevices;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class AssetLoader {

	private static final AssetLoader instance = new AssetLoader();

	public static String loadAssetText(final Context context, final String fileName) throws IOException {
		final StringBuilder buffer = new StringBuilder();
		final InputStream is = new BufferedInputStream(context.getAssets().open(fileName));
		try {
			while (true) {
				final int byteData = is.read();
				if (byteData < 0) {
					break;
				}
				// Each byte becomes one char with a value from 0 to 255; no charset decoding is
				// done.
				buffer.append((char) byteData);
			}
		} finally {
			is.close();
		}
		return MarketDevices.getMarketDevice(context).filterMarketUris(context, StringIds.app_market_link, buffer.toString());
	}

	public static String assetUrl(final String fileName) {
		final Locale locale = Locale.getDefault();
		final String country = locale.getCountry();
		if (!"DE".equals(country)) {
			return "file:///android_asset/default/" + fileName;
		}
		// The country code is lower-cased with the same locale, so DE gives the folder "de".
		return "file:///android_asset/" + country.toLowerCase(locale) + "/" + fileName;
	}
}
