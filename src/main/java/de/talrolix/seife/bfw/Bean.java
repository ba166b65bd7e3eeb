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
    public void addBean(String s, IBean ibean, String s1) {
        delegate.addBean(s, ibean, s1);
    }

    @Override
    public void arrayInit(String s, int i) {
        delegate.arrayInit(s, i);
    }

    @Override
    public void arrayParse(String s, int i, String s1) {
        delegate.arrayParse(s, i, s1);
    }

    @Override
    public void endElement(String name) throws SeifeException {
        if (expect() != ARRAY || inArray == false) {
            super.endElement(name);
            expect(0, null);
        } else {
            if (name.equals("E")) {
                inArray = false;
                index++;
                if (index >= length) {
                    expect(0, null);
                }
            } else if (length == 0) {
                inArray = false;
                expect(0, null);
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
    public void xmlContent(XmlWriter xmlwriter) {
        delegate.xmlContent(xmlwriter);
    }   
}
