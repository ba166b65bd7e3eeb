/*
 * Declares a text view of one element of an array passed as a plain Object. read renders the
 * element at an index as a String, and write parses a String, stores it at that index and reports
 * bad text through SeifeException. The constants hold one shared converter per element kind, so
 * callers pick one by field instead of constructing it.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

public interface ArrayAccess
{
   String COULD_NOT_PARSE = "could not parse '";
	
   ArrayAccess CONVERT_INT = new IntArrayAccess();
   ArrayAccess CONVERT_LONG = new LongArrayAccess();
   ArrayAccess CONVERT_FLOAT = new FloatArrayAccess();
   ArrayAccess CONVERT_DOUBLE = new DoubleArrayAccess();
   ArrayAccess CONVERT_BOOLEAN = new BooleanArrayAccess();
   ArrayAccess CONVERT_STRING = new StringArrayAccess();
   ArrayAccess CONVERT_DATE = new DateArrayAccess();
   ArrayAccess CONVERT_URL = new UrlArrayAccess();
   ArrayAccess CONVERT_URI = new UriArrayAccess();
   ArrayAccess CONVERT_COLOR = new ColorArrayAccess();
   ArrayAccess CONVERT_VEC2 = new Vec2ArrayAccess();
   ArrayAccess CONVERT_VEC3 = new Vec3ArrayAccess();
   ArrayAccess CONVERT_MATRIX = new MatrixArrayAccess();
   ArrayAccess CONVERT_VEC2F = new Vec2FArrayAccess();
   ArrayAccess CONVERT_VEC3F = new Vec3FArrayAccess();
   ArrayAccess CONVERT_MATRIXF = new MatrixFArrayAccess();
   
   String read(Object array, int index);

   void write(Object array, int index, String value) 
	   throws SeifeException;
}
