/*
 * Keeps three separate LIFO stacks shared by the handlers of one parse: the beans being built, and
 * the type tags and names of open data bean elements. TagHandler pushes a name and a tag together
 * and pops them together, so those two stacks keep equal depth.
 */
package de.talrolix.seife.bfw;

import java.util.Stack;

/**
 * Stacks of beans, tags and names held while parsing.
 *  
 */
public final class ParseStack {    
    private final Stack beans = new Stack();
    private final Stack tags = new Stack();
    private final Stack names = new Stack();
    
    public final String popTag() {
        return !tags.isEmpty() ? (String) tags.pop() : null;
    }
    
    public final void pushBean(IBean bean) {
        beans.push(bean);
    }
    
    public final void pushTag(String tag) {
        tags.push(tag);
    }
    
    public final String peekTag() {
        return tags.isEmpty() ? null : (String)tags.peek();
    }
    
    public final void pushName(String name) {
        names.push(name);
    }
    
    /**
     * Unlike the tag and bean accessors, this method and peekName do no empty check, so on an
     * empty stack java.util.Stack throws EmptyStackException.
     */
    public final String popName() {
        return (String) names.pop(); 
    }
    
    public final String peekName() {
        return (String)names.peek();
    }
    
    public final boolean isBeanStackEmpty() {
        return beans.isEmpty();
    }
    
    public final IBean peekBean() {
        return !beans.isEmpty() ? (IBean)beans.peek() : null;
    }
    
    public final IBean popBean() {
        return !beans.isEmpty() ? (IBean)beans.pop() : null;
    }
}
