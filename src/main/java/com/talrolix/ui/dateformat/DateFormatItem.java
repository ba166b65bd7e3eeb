/*
 * Immutable pair of a date pattern and a sample of a date formatted with it; lists show the
 * sample, and callers store the pattern.
 */
package com.talrolix.ui.dateformat;

public final class DateFormatItem {

    private final String pattern;
    private final String sample;


    public DateFormatItem(final String pattern, final String sample) {
        super();
        this.pattern = pattern;
        this.sample = sample;
    }


    /**
     * @return the sample
     */
    public String getSample() {
        return sample;
    }


    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }


    @Override
    public String toString() {
        // Returning the sample means widgets that render items through toString show the formatted
        // date, not the pattern.
        return sample;
    }
}
