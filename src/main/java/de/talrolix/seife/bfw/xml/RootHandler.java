package de.talrolix.seife.bfw.xml;

/**
 * Resolves the class names read from a seife stream before they are loaded.
 */
public final class RootHandler {

    /**
     * Returns the binary class name to load with Class.forName; names are kept as written.
     */
    public static String resolveClassName(String className) {
        // Each name is loaded exactly as it was read from the stream.
        return className;
    }
}
