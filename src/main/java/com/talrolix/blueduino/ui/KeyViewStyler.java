/*
 * Styles each matched ShapedButton from the key view's state: its typeface, a fixed height once
 * computeHeight has run, and the theme's colours.
 */
package com.talrolix.blueduino.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;

final class KeyViewStyler implements com.talrolix.callback.ViewListener {
    final KeyView keyView;
	private Integer minHeight;
	
	KeyViewStyler(KeyView keyView)
	{
		this.keyView = keyView;
	}

    public final void computeHeight() {
        // Converts 50 dp to pixels, truncated to int; for example, density 2.0 gives 100 and
        // density 1.5 gives 75.
        minHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, keyView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public final void onViewMatched(android.view.View viewObj) {
        ShapedButton view = (ShapedButton)viewObj;
        if (view != null) {
            if (keyView.typeface != null) {
                view.setTypeface(keyView.typeface);
            }

            // is null until computeHeight() has been called
            if(minHeight != null){
                // Height is set only when it differs, so buttons already at the right height are
                // left alone.
                if (view.getHeight() != minHeight) {
                    view.setHeight(minHeight);
                }
            }

            com.talrolix.blueduino.config.ColorSettings theme = keyView.theme;
            if (theme != null) {
                int tint = theme.keyColor;
                // tint colour at half opacity; the tint's own alpha goes to the view
                view.setColorFilter(new PorterDuffColorFilter(tint & 0xFFFFFF | 0x7F000000, PorterDuff.Mode.SRC_OVER));

                // For example, tint 0x80FF0000 gives filter colour 0x7FFF0000 and view alpha
                // 128/255, about 0.50; an opaque tint gives alpha 1.
                float newAlpha = (float) (tint >>> 24) / 255F;
                view.setAlpha(newAlpha);

                view.setTextColor(theme.keyLetterColor);
            } else {
                // With no theme the filter is cleared, but alpha and text colour from an earlier
                // theme stay as they were.
                view.setColorFilter(null);
            }
        }
    }
}
