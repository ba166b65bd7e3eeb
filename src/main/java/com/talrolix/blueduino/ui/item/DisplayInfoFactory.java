package com.talrolix.blueduino.ui.item;

import android.content.Context;

import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.ui.resource.ResourceLookup;

public final class DisplayInfoFactory {

    private final static DisplayInfoFactory INSTANCE = new DisplayInfoFactory();

    /**
     * Options with an action treat the note as a resource name; each missing resource falls back to the
     * note text, an empty description or no icon.
     */
    public final static DisplayInfo buildDisplayInfo(Context ctx, SearchOptions options) {
        String name = options.getNote();
        String description = "";

        DisplayInfo info;
        if (options.hasAction()) {
            final String packageName = ctx.getApplicationContext().getPackageName();
            final String identifier = options.getNote();
            Integer id = ResourceLookup.getInstance().getStringId(ctx, packageName, identifier);

            if (id != null) {
                name = ctx.getString(id);
            }

            // Description resource name is the note plus "Description", e.g. "foo" gives
            // "fooDescription".
            id = ResourceLookup.getInstance().getStringId(ctx, packageName, identifier + "Description");
            if (id != null) {
                description = ctx.getString(id);
            }

            // Drawable names are looked up in lower case.
            id = ResourceLookup.getInstance().getId(ctx, packageName, "drawable", identifier.toLowerCase());
            info = new DisplayInfo(name, description, id);
        } else {
            // not localized -> just use column data
            name = options.getTitle();
            description = options.getNote();

            info = new DisplayInfo(name, description, null);
        }

        return info;
    }
}
