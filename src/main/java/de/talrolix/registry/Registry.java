/*
 * Holds one instance created at class load; TagHandler.instantiate asks its provider for a bean
 * first and treats null as no provider.
 */
package de.talrolix.registry;

public final class Registry {    
    private static final Registry instance = new Registry();
    private BeanProvider provider;
    
    private Registry() {}

    public static Registry getInstance() {
        if (null == instance) {
            throw new NullPointerException("registry not initialized");
        }
        return instance;
    }
    
    public final BeanProvider getProvider() {
        return this.provider;
    }
}
