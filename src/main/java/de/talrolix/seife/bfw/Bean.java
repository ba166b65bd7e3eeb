/*
 * Wraps an IBean so it can receive TagHandler parse events. Every IBean method except getBean
 * forwards to the delegate, and getBean returns this wrapper, which startElement then gives the
 * shared ParseStack. The no-argument constructor leaves the delegate null, so the forwarding
 * methods need the other constructor.
 */
package de.talrolix.seife.bfw;

public class Bean extends TagHandler implements IBean {		    
    private final IBean delegate;
    private boolean inArray = false;
    private int index;
    private int length;

    public Bean() {
        this(null);
    }

    public Bean(IBean delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addBean(String name, IBean bean, String parentName) {
        delegate.addBean(name, bean, parentName);
    }

    @Override
    public void arrayInit(String name, int length) {
        delegate.arrayInit(name, length);
    }

    @Override
    public void arrayParse(String name, int index, String value) {
        delegate.arrayParse(name, index, value);
    }

    @Override
    public void endElement(String name) throws SeifeException {
        // Outside an open array element, the base class pops a matching tag and name, and then any
        // pending value type is cleared.
        if (expect() != ARRAY || inArray == false) {
            super.endElement(name);
            expect(NOTHING, null);
        } else {
            if (name.equals("E")) {
                inArray = false;
                index++;
                // Example: with length 3, the third closing E takes index from 2 to 3 and ends the
                // array expectation.
                if (index >= length) {
                    expect(NOTHING, null);
                }
            } else if (length == 0) {
                inArray = false;
                expect(NOTHING, null);
            } else {
                throw new SeifeException("expected array element closing");
            }
        }
    }

    @Override
    public Bean getBean() {
        return this;
    }

    @Override
    public String getClassName() {
        return delegate.getClassName();
    }

    @Override
    public String getTagName() {
        return delegate.getTagName();
    }

    @Override
    public void parseTag(String name, String value) {
        delegate.parseTag(name, value);
    }

    @Override
    public void xmlContent(XmlWriter writer) {
        delegate.xmlContent(writer);
    }   
}
