package de.talrolix.registry;

import de.talrolix.seife.bfw.IBean;

/**
 * Supplies bean instances ahead of reflective instantiation; a null result makes the caller fall
 * back to the class name.
 */
public interface BeanProvider {
    /**
     * Returns an instance of a bean object.
     * 
     * @return a bean instance
     */
    public IBean getBean();
    
}
