/*
 * Names the element types a seife stream can carry. It holds private descriptors for seventeen
 * value, vector and matrix types, each with prefix c, and two predicates that pick out the
 * bean-holding types. TagHandler.startElement uses the predicates to decide whether an element
 * only records a data bean tag and name on the ParseStack or instantiates a class.
 */
package de.talrolix.seife.bfw;

public final class TypeConstants {

    private static final TypeDescriptor STRING_TYPE = new TypeDescriptor("c", "STRING");
    private static final TypeDescriptor INT_TYPE = new TypeDescriptor("c", "INT");
    private static final TypeDescriptor LONG_TYPE = new TypeDescriptor("c", "LONG");
    private static final TypeDescriptor FLOAT_TYPE = new TypeDescriptor("c", "FLOAT");
    private static final TypeDescriptor DOUBLE_TYPE = new TypeDescriptor("c", "DOUBLE");
    private static final TypeDescriptor BOOLEAN_TYPE = new TypeDescriptor("c", "BOOLEAN");
    private static final TypeDescriptor DATE_TYPE = new TypeDescriptor("c", "DATE");
    private static final TypeDescriptor COLOR_TYPE = new TypeDescriptor("c", "COLOR");
    private static final TypeDescriptor URL_TYPE = new TypeDescriptor("c", "URL");
    private static final TypeDescriptor URI_TYPE = new TypeDescriptor("c", "URI");
    private static final TypeDescriptor BLOB_TYPE = new TypeDescriptor("c", "BLOB");
    private static final TypeDescriptor VEC2_TYPE = new TypeDescriptor("c", "VEC2");
    private static final TypeDescriptor VEC3_TYPE = new TypeDescriptor("c", "VEC3");
    private static final TypeDescriptor MATRIX_TYPE = new TypeDescriptor("c", "MATRIX");
    private static final TypeDescriptor VEC2F_TYPE = new TypeDescriptor("c", "VEC2F");
    private static final TypeDescriptor VEC3F_TYPE = new TypeDescriptor("c", "VEC3F");
    private static final TypeDescriptor MATRIXF_TYPE = new TypeDescriptor("c", "MATRIXF");

    public static boolean isDataBean(String typeName) {
        // Match is exact and case sensitive; a null type name yields false because the literal is
        // the receiver of equals.
        return "DATABEAN".equals(typeName);
    }
    
    public static boolean isDataBeanList(String typeName) {
        // Exact match, so DATABEAN alone does not count as a list here; null yields false.
        return "DATABEAN_LIST".equals(typeName);
    }
}
