/*
 * Callbacks a parsed bean receives for child beans, array sizes, array elements and tagged values,
 * plus its names and XML output.
 */
package de.talrolix.seife.bfw;

public interface IBean {   
    void addBean(String name, IBean bean, String parentName);
    void arrayInit(String name, int length);
    void arrayParse(String name, int index, String value);
    Bean getBean();
    String getClassName();
    String getTagName();
    void parseTag(String name, String value);
    void xmlContent(XmlWriter writer);    
}
