/*
 * An immutable holder for a list row's title, description and optional icon resource id.
 */
package com.talrolix.blueduino.ui.item;

public final class DisplayInfo {
    private final String title;
    private final String description;
    /**
     * Null means there is no icon; hasIcon then returns false and getIconRes returns null.
     */
    private final Integer iconRes;

    public DisplayInfo(String title, String description, Integer iconRes){
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    public final String getTitle() {
        return title;
    }
    public final String getDescription() {
        return description;
    }
    public final Integer getIconRes() {
        return iconRes;
    }

    public final boolean hasIcon() {
        return iconRes != null;
    }
}
