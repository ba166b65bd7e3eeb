package de.talrolix.seife.bfw;

public interface IBean {   
    void addBean(String s, IBean ibean, String s1);
    void arrayInit(String s, int i);
    void arrayParse(String s, int i, String s1);
    Bean getBean();
    String getClassName();
    String getTagName();
    void parseTag(String s, String s1);
    void xmlContent(XmlWriter xmlwriter);    
}
