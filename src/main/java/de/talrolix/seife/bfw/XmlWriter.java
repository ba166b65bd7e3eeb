/*
 * Character writer over a byte stream in the platform default charset, handed to IBean.xmlContent;
 * only this package can construct it.
 */
package de.talrolix.seife.bfw;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class XmlWriter extends OutputStreamWriter {   
    
    @Override
    public final String toString() {
        return super.toString();
    }   
    
    protected XmlWriter(OutputStream out) {
        super(out);
    }
    
}
