/*
 * Pairs a prefix with a type name; both are fixed at construction.
 */
package de.talrolix.seife.bfw;

public final class TypeDescriptor {
    private final String prefix;
    private final String name;
    
    public TypeDescriptor(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }
}
