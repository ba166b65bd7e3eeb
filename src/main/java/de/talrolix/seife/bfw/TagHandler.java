/*
 * Base of the seife stream handlers: it turns element events into beans and decodes element text
 * into Java types. startElement either records a data bean tag and name on the shared ParseStack,
 * or it instantiates the named class, hands it the stack, attaches it to the enclosing bean and
 * pushes it; endElement pops the tag and name again. Each two-argument parse method either decodes
 * a value it is given or, given only a tag, records in expect and expectTag which type the
 * element's text is awaited as.
 */
package de.talrolix.seife.bfw;

import de.talrolix.registry.BeanProvider;
import de.talrolix.registry.Registry;
import de.talrolix.seife.bfw.util.Base64;
import de.talrolix.seife.bfw.util.ColorCodec;
import de.talrolix.seife.bfw.util.MathCodec;
import de.talrolix.seife.bfw.util.Matrix;
import de.talrolix.seife.bfw.util.MatrixF;
import de.talrolix.seife.bfw.util.Vec2;
import de.talrolix.seife.bfw.util.Vec2F;
import de.talrolix.seife.bfw.util.Vec3;
import de.talrolix.seife.bfw.util.Vec3F;
import de.talrolix.seife.bfw.util.WColor;
import de.talrolix.seife.bfw.xml.RootHandler;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;

public abstract class TagHandler {
    // TagHandler constants
    protected static final int ARRAY    =  15;
    /**
     * Type codes stored in expect by the parse methods; NOTHING means no value is pending, and
     * ARRAY is the code Bean.endElement checks for.
     */
    protected static final int BLOB     =  11;
    protected static final int BOOLEAN  =   5;
    protected static final int COLOR    =   9;
    protected static final int DATE     =   6;
    protected static final int DOUBLE   =   4;
    protected static final int INTEGER  =   2;
    protected static final int LONG     =   3;
    protected static final int MATRIX   =  14;
    protected static final int MATRIXF  =  18;
    protected static final int NOTHING  =   0;
    protected static final int STRING   =   1;
    protected static final int URI      =   8;
    protected static final int URL      =   7;
    protected static final int VEC2     =  12;
    protected static final int VEC2F    =  16;
    protected static final int VEC3     =  13;
    protected static final int VEC3F    =  17;
    
    /**
     * Shared with the other handlers through setStack and null until then; startElement and
     * endElement dereference it, so setStack must come first.
     */
    private ParseStack stack;
    /**
     * Type code of the value the current element's text is awaited as; a tag-only parse call sets
     * it, and Bean.endElement resets it to NOTHING.
     */
    private int expect = NOTHING;
    private String expectTag = null;
    
    public static String chop(String text)
    {
        // Returns the same instance when trim changed nothing (a reference check), otherwise a new
        // String holding the trimmed text; null input throws NullPointerException.
        String trimmed = text.trim();
        if(trimmed != text)
            return new String(trimmed);
        else
            return text;
    }

    /**
     * Creates the bean for a class name after RootHandler resolves the name. A registry provider's
     * non-null bean takes precedence. Otherwise the class must implement IBean and is built with
     * its no-argument constructor, or, for a member class, through a one-argument constructor fed
     * parentBean. Reflection failures become SeifeException with the cause attached.
     */
    protected static IBean instantiate(IBean parentBean, String clazzName) throws SeifeException {
        try {
            clazzName = RootHandler.resolveClassName(clazzName);

            // A BeanProvider used to provide beans to instantiate
            BeanProvider provider = Registry.getInstance().getProvider();
            Object bean = null;
            
            // When the provider returns a bean, the resolved class name is not used to build
            // anything.
            if(provider != null) {
                bean = provider.getBean();
            }

            if(bean == null) {
                // Loaded without initialisation through TagHandler's class loader; static
                // initialisers run only when an instance is created.
                Class clazz = Class.forName(clazzName, false, TagHandler.class.getClassLoader());
                if(!IBean.class.isAssignableFrom(clazz))
                    throw new SeifeException(clazzName + " does not implement IBean, cannot proceed");
                if(clazz.isMemberClass()) {
                    if(parentBean != null) {
                        Constructor constructors[] = clazz.getDeclaredConstructors();
                        // Each declared constructor whose single parameter is Bean or a subtype is
                        // invoked; the loop does not stop, so if several match, the last one's
                        // bean is kept.
                        for(int j = 0; j < constructors.length; j++) {
                            Constructor constructor = constructors[j];
                            Class parameterTypes[] = constructor.getParameterTypes();
                            if(parameterTypes.length == 1 && Bean.class.isAssignableFrom(parameterTypes[0]))
                                try {
                                    bean = constructor.newInstance(new Object[] {
                                        parentBean
                                    });
                                }
                                catch(InvocationTargetException e) {
                                    throw new SeifeException("could not instantiate member class (invocation target exception)", e);
                                }
                        }

                        // Reached when no declared constructor takes exactly one Bean-typed
                        // parameter.
                        if(bean == null)
                            throw new SeifeException("could not instantiate member class, default constructor not found");
                    } else {
                        throw new SeifeException("could not instantiate member class, parent instance unkown");
                    }
                } else {
                    bean = clazz.newInstance();
                }
            }

            // Also covers a provider-supplied bean, which was not type-checked above.
            if(!(bean instanceof IBean))
                throw new SeifeException(bean + " does not implement IBean, cannot proceed");
            return (IBean)bean;
        }
        catch(ClassNotFoundException e) {
            throw new SeifeException("could not find class '" + clazzName + "'", e);
        }
        catch(InstantiationException e) {
            throw new SeifeException("could not instantiate class '" + clazzName + "'", e);
        }
        catch(IllegalAccessException e) {
            throw new SeifeException("could not instantiate class (illegal access)'" + clazzName + "'", e);
        }
    }

    /**
     * Without a parent, a member class ends in a SeifeException.
     */
    protected static IBean instantiate(String clazzName) throws SeifeException {        
        return instantiate(null, clazzName);
    }

    
    public static String xmlEscapeAmpGtLt(String value) {
        // Escapes & first so the entities added for < and > are not escaped again; null passes
        // through. Example: a<b&c becomes a&lt;b&amp;c.
        return value == null ? value : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    public static String xmlEscapeAmpersand(String value) {
        return value == null ? value : value.replace("&", "&amp;");
    }
   
    public static String xmlUnescapeAmpGtLt(String value) {
        // Decodes &amp; last, so text that was &amp;lt; becomes &lt; rather than <; this reverses
        // xmlEscapeAmpGtLt.
        return value == null ? value : value.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
    
    public static String xmlUnescapeAmpersand(String value) {
        // parseURI uses this, so only &amp; is decoded in URI text.
        return value == null ? value : value.replace("&amp;", "&");
    }
   
    /**
     * Used to define behavior on end of document. Does nothing by default.
     */
    public void endDocument() {}
    
    public void endElement(String name) throws SeifeException
    {
        // An empty tag stack gives peekTag null, which equals no name, so nothing is popped. A
        // closing bean-class element pushed no tag, so the data bean entries stay in place.
        if(name.equals(stack.peekTag())) {
            stack.popTag();
            stack.popName();
        }
    }

    protected int expect() {
        return expect;
    }

    protected void expect(int type, String tag) {
        expect = type;
        expectTag = tag;
    }

    protected String expectTag() {
        return expectTag;
    }

    public byte[] parseBlob(String value) {
        return parseBlob(null, value);
    }

    /**
     * Two-argument parse methods share this rule: a value, or a missing tag, means decode now; a
     * tag with no value means the text comes later, so the type and tag are recorded and null is
     * returned. Here a Base64 IOException is swallowed and also yields null.
     */
    public byte[] parseBlob(String tag, String value) {
        if(value != null || tag == null) {
            try {
                return Base64.decode(value);
            } catch (IOException ioe) {
                // does nothing
            }
        } else {
            expect(BLOB, tag);            
        }
        
        return null;
    }

    public Boolean parseBoolean(String value) throws SeifeException {
        return parseBoolean(null, value);
    }

    public Boolean parseBoolean(String tag, String value) throws SeifeException 
    {
        if(value != null || tag == null) {
            try {
                // Any text other than true, ignoring case, and a null value both yield FALSE
                // rather than an error.
                return new Boolean(Boolean.parseBoolean(value));
            } catch (NumberFormatException e) {
                throw new SeifeException("could not parse boolean", e);
            }
        } else {
            expect(BOOLEAN, tag);
        }
        return null;
    }

    public Date parseDate(String value) throws SeifeException {
        return parseDate(null, value);
    }

    public Date parseDate(String tag, String value) throws SeifeException 
    {
        // The value is read as milliseconds since the epoch; with both arguments null,
        // Long.parseLong(null) throws NumberFormatException, which surfaces as SeifeException.
        if(value != null || tag == null) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                throw new SeifeException("could not parse date [long]", e);
            }
        } else {
            expect(DATE, tag);
        }
        return null;
    }

    public Double parseDouble(String value) throws SeifeException {
        return parseDouble(null, value);
    }

    public Double parseDouble(String tag, String value) throws SeifeException {
        if(value != null || tag == null) {
            try {
                // Decoding is left to MathCodec; a NumberFormatException from it is wrapped with
                // the cause kept.
                return new Double(MathCodec.decodeDouble(value));
            } catch (NumberFormatException e) {
                throw new SeifeException("could not parse double", e);
            }
        } else {
            expect(DOUBLE, tag);
        }
        
        return null;
    }

    public Integer parseInt(String value) throws SeifeException {
        return parseInt(null, value);
    }

    public Integer parseInt(String tag, String value) throws SeifeException 
    {
        // Text out of int range, such as 2147483648, or a null value with no tag, is rejected with
        // a SeifeException naming the value.
        if(value != null || tag == null) {
            try {
                return new Integer(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                throw new SeifeException("could not parse integer (" + value + ")", e);
            }
        } else {
            expect(INTEGER, tag);
        }
        
        return null;
    }

    public Long parseLong(String value) throws SeifeException {
        return parseLong(null, value);
    }

    public Long parseLong(String tag, String value) throws SeifeException {
        // Example: 9223372036854775808, one above Long.MAX_VALUE, fails Long.parseLong and becomes
        // a SeifeException.
        if(value != null || tag == null) {
            try {
                return new Long(Long.parseLong(value));
            } catch (NumberFormatException e) {
                throw new SeifeException("could not parse long", e);
            }
        } else {
            expect(LONG, tag);
        }
        
        return null;
    }

    public Matrix parseMatrix(String value) {
        return parseMatrix(null, value);
    }

    public Matrix parseMatrix(String tag, String value) {
        // The matrix and vector parsers follow the same rule but declare no checked exception;
        // decoding and its failures are left to MathCodec.
        if(value != null || tag == null) {
            return MathCodec.decodeMatrix(value);
        } else {
            expect(MATRIX, tag);
            return null;
        }
    }

    public MatrixF parseMatrixF(String value) {
        return parseMatrixF(null, value);
    }

    public MatrixF parseMatrixF(String tag, String value) {
        if(value != null || tag == null) {
            return MathCodec.decodeMatrixF(value);
        } else {
            expect(MATRIXF, tag);
            return null;
        }
    }

    public String parseString(String value) {
        return parseString(null, value);
    }

    public String parseString(String tag, String value)
    {
        // Unlike the other parsers, both arguments null returns null without recording anything,
        // and a present value has &lt;, &gt; and &amp; decoded, so a&amp;b gives a&b.
        if(value == null) {
            if(tag != null)
                expect(STRING, tag);
        } else {
            value = xmlUnescapeAmpGtLt(value);
        }
        return value;
    }

    public URI parseURI(String value) throws SeifeException {
        return parseURI(null, value);
    }

    public URI parseURI(String tag, String value) throws SeifeException 
    {
        URI uri = null;
        // Only &amp; is decoded before building the URI. A null value with no tag yields null
        // instead of an error, and syntax errors keep the raw value in the message.
        if(value != null || tag == null) {
            if(value != null) {
                try {
                    uri = new URI(xmlUnescapeAmpersand(value));
                } catch (URISyntaxException e) {
                    throw new SeifeException("could not parse URI, malformed (" + value + ")", e);
                }
            }
        } else {
            expect(URI, tag);
        }
        
        return uri;
    }

    public URL parseURL(String value) throws SeifeException {
        return parseURL(null, value);
    }

    public URL parseURL(String tag, String value) throws SeifeException
    {
        URL url = null;
        
        // Unlike parseURI, decodes &lt; and &gt; as well as &amp; before building the URL; a null
        // value with no tag yields null.
        if(value != null || tag == null) {
            if(value != null)
                try {
                    url = new URL(xmlUnescapeAmpGtLt(value));
                }
                catch(MalformedURLException e) {
                    throw new SeifeException("could not parse URL, malformed (" + value + ")", e);
                }
        } else {
            expect(URL, tag);
        }

        return url;
    }

    public Vec2 parseVec2(String value) {
        return parseVec2(null, value);
    }

    public Vec2 parseVec2(String tag, String value) {
        if(value != null || tag == null) {
            return MathCodec.decodeV2(value);
        } else {
            expect(VEC2, tag);
            return null;
        }
    }

    public Vec2F parseVec2F(String value) {
        return parseVec2F(null, value);
    }

    public Vec2F parseVec2F(String tag, String value) {
        if(value != null || tag == null) {
            return MathCodec.decodeV2F(value);
        } else {
            expect(VEC2F, tag);
            return null;
        }
    }

    public Vec3 parseVec3(String value) {
        return parseVec3(null, value);
    }

    public Vec3 parseVec3(String tag, String value) {
        if(value != null || tag == null) {
            return MathCodec.decodeV3(value);
        } else {
            expect(VEC3, tag);
            return null;
        }
    }

    public Vec3F parseVec3F(String value) {
        return parseVec3F(null, value);
    }

    public Vec3F parseVec3F(String tag, String value) {
        if(value != null || tag == null) {
            return MathCodec.decodeV3F(value);
        } else {
            expect(VEC3F, tag);
            return null;
        }
    } 

    public WColor parseWColor(String value) {
        return parseWColor(null, value);
    }

    public WColor parseWColor(String tag, String value) {
        // ColorCodec does the decoding; a tag-only call records the COLOR code.
        if(value != null || tag == null) {
            return ColorCodec.decode(value);
        } else {
            expect(COLOR, tag);
            return null;
        }
    }

    /**
     * startElement passes this same stack on to every bean it creates, so all handlers of one
     * parse share it.
     */
    public void setStack(ParseStack stack) {
        this.stack = stack;
    }

    /**
     * Used to define behavior on start of document. Does nothing by default.
     */
    public void startDocument() {}

    public void startElement(String type, String name, String className, Hashtable attributes) throws SeifeException {
        // DATABEAN and DATABEAN_LIST elements push only a name and a tag, which endElement pops
        // again. Any other element with a class name becomes a bean, and elements with neither are
        // ignored.
        if (TypeConstants.isDataBean(type) || TypeConstants.isDataBeanList(type)) {
            stack.pushName(name);
            stack.pushTag(type);
        } else if (className != null) {  
            // The current top bean, or null when none is open, is the parent used for member
            // classes.
            IBean bean = instantiate(stack.peekBean(), className);
            bean.getBean().setStack(stack);

            // The first bean has nothing to attach to. Later beans go to the top bean under the
            // element name, with the nearest open data bean name as parent name; peekName needs
            // such an element open, or java.util.Stack throws EmptyStackException.
            if(!stack.isBeanStackEmpty()) {                
                stack.peekBean().addBean(name, bean, stack.peekName());
            }
            
            // Pushed after attaching so it becomes the parent that nested elements attach to.
            stack.pushBean(bean);
        }
    }
}
