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
    
    private ParseStack stack;
    private int expect = 0;
    private String expectTag = null;
    
    public static String chop(String s)
    {
        String s1 = s.trim();
        if(s1 != s)
            return new String(s1);
        else
            return s;
    }

    protected static IBean instantiate(IBean parentBean, String clazzName) throws SeifeException {
        try {
            clazzName = RootHandler.resolveClassName(clazzName);

            // A BeanProvider used to provide beans to instantiate
            BeanProvider provider = Registry.getInstance().getProvider();
            Object bean = null;
            
            if(provider != null) {
                bean = provider.getBean();
            }

            if(bean == null) {
                Class clazz = Class.forName(clazzName, false, TagHandler.class.getClassLoader());
                if(!IBean.class.isAssignableFrom(clazz))
                    throw new SeifeException((new StringBuilder()).append(clazzName).append(" does not implement IBean, cannot proceed").toString());
                if(clazz.isMemberClass()) {
                    if(parentBean != null) {
                        Constructor aconstructor[] = clazz.getDeclaredConstructors();
                        for(int j = 0; j < aconstructor.length; j++) {
                            Constructor constructor = aconstructor[j];
                            Class aclass1[] = constructor.getParameterTypes();
                            if(aclass1.length == 1 && (de.talrolix.seife.bfw.Bean.class).isAssignableFrom(aclass1[0]))
                                try {
                                    bean = constructor.newInstance(new Object[] {
                                        parentBean
                                    });
                                }
                                catch(InvocationTargetException invocationtargetexception) {
                                    throw new SeifeException((new StringBuilder()).append("could not instantiate member class (invocation target exception)").toString(), invocationtargetexception);
                                }
                        }

                        if(bean == null)
                            throw new SeifeException((new StringBuilder()).append("could not instantiate member class, default constructor not found").toString());
                    } else {
                        throw new SeifeException((new StringBuilder()).append("could not instantiate member class, parent instance unkown").toString());
                    }
                } else {
                    bean = clazz.newInstance();
                }
            }

            if(!(bean instanceof IBean))
                throw new SeifeException((new StringBuilder()).append(bean).append(" does not implement IBean, cannot proceed").toString());
            return (IBean)bean;
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new SeifeException((new StringBuilder()).append("could not find class '").append(clazzName).append("'").toString(), classnotfoundexception);
        }
        catch(InstantiationException instantiationexception) {
            throw new SeifeException((new StringBuilder()).append("could not instantiate class '").append(clazzName).append("'").toString(), instantiationexception);
        }
        catch(IllegalAccessException illegalaccessexception) {
            throw new SeifeException((new StringBuilder()).append("could not instantiate class (illegal access)'").append(clazzName).append("'").toString(), illegalaccessexception);
        }
    }

    protected static IBean instantiate(String clazzName) throws SeifeException {        
        return instantiate(null, clazzName);
    }

    
    public static String xmlEscapeAmpGtLt(String value) {
        return value == null ? value : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    public static String xmlEscapeAmpersand(String value) {
        return value == null ? value : value.replace("&", "&amp;");
    }
   
    public static String xmlUnescapeAmpGtLt(String value) {
        return value == null ? value : value.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
    
    public static String xmlUnescapeAmpersand(String value) {
        return value == null ? value : value.replace("&amp;", "&");
    }
   
    /**
     * Used to define behavior on end of document. Does nothing by default.
     */
    public void endDocument() {}
    
    public void endElement(String name) throws SeifeException
    {
        if(name.equals(stack.peekTag())) {
            stack.popTag();
            stack.popName();
        }
    }

    protected int expect() {
        return expect;
    }

    protected void expect(int e, String s) {
        expect = e;
        expectTag = s;
    }

    protected String expectTag() {
        return expectTag;
    }

    public byte[] parseBlob(String value) {
        return parseBlob(null, value);
    }

    public byte[] parseBlob(String s, String s1) {
        if(s1 != null || s == null) {
            try {
                byte[] bytes = Base64.decode(s1);
                return bytes;
            } catch (IOException ioe) {
                // does nothing
            }
        } else {
            expect(BLOB, s);            
        }
        
        return null;
    }

    public Boolean parseBoolean(String value) throws SeifeException {
        return parseBoolean(null, value);
    }

    public Boolean parseBoolean(String s, String s1) throws SeifeException 
    {
        if(s1 != null || s == null) {
            try {
                boolean flag = Boolean.parseBoolean(s1);
                return new Boolean(flag);
            } catch (NumberFormatException numberformatexception1) {
                throw new SeifeException((new StringBuilder()).append("could not parse boolean").toString(), numberformatexception1);
            }
        } else {
            expect(BOOLEAN, s);
        }
        return null;
    }

    public Date parseDate(String s) throws SeifeException {
        return parseDate(null, s);
    }

    public Date parseDate(String s, String s1) throws SeifeException 
    {
        if(s1 != null || s == null) {
            try {
                long l = Long.parseLong(s1);
                return new Date(l);
            } catch (NumberFormatException numberformatexception1) {
                throw new SeifeException((new StringBuilder()).append("could not parse date [long]").toString(), numberformatexception1);
            }
        } else {
            expect(DATE, s);
        }
        return null;
    }

    public Double parseDouble(String value) throws SeifeException {
        return parseDouble(null, value);
    }

    public Double parseDouble(String s, String s1) throws SeifeException {
        if(s1 != null || s == null) {
            try {
                double d = MathCodec.decodeDouble(s1);
                return new Double(d);
            } catch (NumberFormatException numberformatexception1) {
                throw new SeifeException((new StringBuilder()).append("could not parse double").toString(), numberformatexception1);
            }
        } else {
            expect(DOUBLE, s);
        }
        
        return null;
    }

    public Integer parseInt(String s) throws SeifeException {
        return parseInt(null, s);
    }

    public Integer parseInt(String s, String s1) throws SeifeException 
    {
        if(s1 != null || s == null) {
            try {
                int i1 = Integer.parseInt(s1);
                return new Integer(i1);
            } catch (NumberFormatException numberformatexception1) {
                throw new SeifeException((new StringBuilder()).append("could not parse integer (").append(s1).append(")").toString(), numberformatexception1);
            }
        } else {
            expect(INTEGER, s);
        }
        
        return null;
    }

    public Long parseLong(String s) throws SeifeException {
        return parseLong(null, s);
    }

    public Long parseLong(String s, String s1) throws SeifeException {
        if(s1 != null || s == null) {
            try {
                long l = Long.parseLong(s1);
                return new Long(l);
            } catch (NumberFormatException numberformatexception1) {
                throw new SeifeException((new StringBuilder()).append("could not parse long").toString(), numberformatexception1);
            }
        } else {
            expect(LONG, s);
        }
        
        return null;
    }

    public Matrix parseMatrix(String value) {
        return parseMatrix(null, value);
    }

    public Matrix parseMatrix(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeMatrix(s1);
        } else {
            expect(MATRIX, s);
            return null;
        }
    }

    public MatrixF parseMatrixF(String s) {
        return parseMatrixF(null, s);
    }

    public MatrixF parseMatrixF(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeMatrixF(s1);
        } else {
            expect(MATRIXF, s);
            return null;
        }
    }

    public String parseString(String value) {
        return parseString(null, value);
    }

    public String parseString(String s, String s1)
    {
        if(s1 == null) {
            if(s != null)
                expect(STRING, s);
        } else {
            s1 = xmlUnescapeAmpGtLt(s1);
        }
        return s1;
    }

    public URI parseURI(String value) throws SeifeException {
        return parseURI(null, value);
    }

    public URI parseURI(String s, String s1) throws SeifeException 
    {
        Object obj = null;
        if(s1 != null || s == null) {
            if(s1 != null) {
                try {
                    URI uri = new URI(xmlUnescapeAmpersand(s1));
                    obj = uri;
                } catch (URISyntaxException urisyntaxexception) {
                    throw new SeifeException((new StringBuilder()).append("could not parse URI, malformed (").append(s1).append(")").toString(), urisyntaxexception);
                }
            }
        } else {
            expect(URI, s);
        }
        
        return ((URI) (obj));
    }

    public URL parseURL(String value) throws SeifeException {
        return parseURL(null, value);
    }

    public URL parseURL(String s, String s1) throws SeifeException
    {
        Object obj = null;
        
        if(s1 != null || s == null) {
            if(s1 != null)
                try {
                    URL url = new URL(xmlUnescapeAmpGtLt(s1));
                    obj = url;
                }
                catch(MalformedURLException malformedurlexception) {
                    throw new SeifeException((new StringBuilder()).append("could not parse URL, malformed (").append(s1).append(")").toString(), malformedurlexception);
                }
        } else {
            expect(URL, s);
        }

        return ((URL) (obj));
    }

    public Vec2 parseVec2(String value) {
        return parseVec2(null, value);
    }

    public Vec2 parseVec2(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeV2(s1);
        } else {
            expect(VEC2, s);
            return null;
        }
    }

    public Vec2F parseVec2F(String value) {
        return parseVec2F(null, value);
    }

    public Vec2F parseVec2F(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeV2F(s1);
        } else {
            expect(VEC2F, s);
            return null;
        }
    }

    public Vec3 parseVec3(String s) {
        return parseVec3(null, s);
    }

    public Vec3 parseVec3(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeV3(s1);
        } else {
            expect(VEC3, s);
            return null;
        }
    }

    public Vec3F parseVec3F(String s) {
        return parseVec3F(null, s);
    }

    public Vec3F parseVec3F(String s, String s1) {
        if(s1 != null || s == null) {
            return MathCodec.decodeV3F(s1);
        } else {
            expect(VEC3F, s);
            return null;
        }
    } 

    public WColor parseWColor(String s) {
        return parseWColor(null, s);
    }

    public WColor parseWColor(String s, String s1) {
        if(s1 != null || s == null) {
            return ColorCodec.decode(s1);
        } else {
            expect(COLOR, s);
            return null;
        }
    }

    public void setStack(ParseStack stack) {
        this.stack = stack;
    }

    /**
     * Used to define behavior on start of document. Does nothing by default.
     */
    public void startDocument() {}

    public void startElement(String type, String name, String className, Hashtable attributes) throws SeifeException {
        if (TypeConstants.isDataBean(type) || TypeConstants.isDataBeanList(type)) {
            stack.pushName(name);
            stack.pushTag(type);
        } else if (className != null) {  
            IBean bean = instantiate(stack.peekBean(), className);
            bean.getBean().setStack(stack);

            if(!stack.isBeanStackEmpty()) {                
                stack.peekBean().addBean(name, bean, stack.peekName());
            }
            
            stack.pushBean(bean);
        }
    }
}
