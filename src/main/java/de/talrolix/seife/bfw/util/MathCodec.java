/*
 * Converts doubles, floats, 2- and 3-component vectors and 4x4 matrices to and from
 * space-separated text, built on Double and Float toString and parse. Encoders join components
 * with single spaces, matrices in row order m00 to m33, and the decoders split on single spaces in
 * the same order, so encoded non-null values decode to the same numbers. The vector and matrix
 * decoders swallow NumberFormatException and keep the components set before the bad one, but a
 * missing separator surfaces as StringIndexOutOfBoundsException.
 */
package de.talrolix.seife.bfw.util;

public class MathCodec
{
   private static final String NUL = "";

   public static double decodeDouble(String value)
   {
      return Double.parseDouble(value);
   }
   
   public static float decodeFloat(String value)
   {
      return Float.parseFloat(value);
   }

   /**
    * Empty text gives null. Each line cuts from just past the previous space to the next one; Java
    * evaluates the substring arguments left to right, so the start uses the old end before the
    * assignment moves it. For '1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1' this fills the identity matrix.
    */
   public static Matrix decodeMatrix(String value)
   {
      Matrix m;
      if (value.length() == 0) {
         m = null;
      } else {
         m = new Matrix();
         try {
            // Starting at -1 makes the first search begin at index 0.
            int end = -1;
            m.m00 = decodeDouble(value.substring(0, end = value.indexOf(' ', end + 1)));
            m.m01 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m02 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m03 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m10 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m11 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m12 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m13 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m20 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m21 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m22 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m23 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m30 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m31 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m32 = decodeDouble(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            // The last element takes the rest of the text: with more than sixteen numbers it reads
            // e.g. '1 2', throws NumberFormatException and m33 is left as constructed. With fewer
            // than sixteen, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException, which is not caught here. A doubled space yields an
            // empty piece, which parse rejects, leaving the remaining fields as constructed.
            m.m33 = decodeDouble(value.substring(end + 1, value.length()));
         } catch (NumberFormatException nfe) {
         }
      }
      return m;
   }

   /**
    * Same scanning as decodeMatrix, with float parsing and the same empty and failure behavior.
    */
   public static MatrixF decodeMatrixF(String value)
   {
      MatrixF m;
      if (value.length() == 0) {
         m = null;
      } else {
         m = new MatrixF();
         try {
            int end = -1;
            m.m00 = decodeFloat(value.substring(0, end = value.indexOf(' ', end + 1)));
            m.m01 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m02 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m03 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m10 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m11 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m12 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m13 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m20 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m21 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m22 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m23 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m30 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m31 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m32 = decodeFloat(value.substring(end + 1, end = value.indexOf(' ', end + 1)));
            m.m33 = decodeFloat(value.substring(end + 1, value.length()));
         } catch (NumberFormatException nfe) {
         }
      }
      return m;
   }

   /**
    * Unlike decodeV3 there is no empty check: text without a space, including empty text, makes
    * substring(0, -1) throw. A bad number leaves that component at 0.0, so '1.5 abc' gives (1.5,
    * 0.0), and '1 2 3' gives (1.0, 0.0) because y is read from '2 3'.
    */
   public static Vec2 decodeV2(String value)
   {
      double x = 0.0;
      double y = 0.0;
      try {
         int space = value.indexOf(' ');
         x = decodeDouble(value.substring(0, space));
         y = decodeDouble(value.substring(space + 1, value.length()));
      } catch (NumberFormatException nfe) {
      }
      return new Vec2(x, y);
   }

   /**
    * Float twin of decodeV2 with the same failure behavior.
    */
   public static Vec2F decodeV2F(String value)
   {
      float x = 0.0F;
      float y = 0.0F;
      try {
         int space = value.indexOf(' ');
         x = decodeFloat(value.substring(0, space));
         y = decodeFloat(value.substring(space + 1, value.length()));
      } catch (NumberFormatException nfe) {
      }
      return new Vec2F(x, y);
   }

   /**
    * Empty text gives null, matching the empty string encodeV3 writes for null. With only one
    * space secondSpace is -1 and substring throws; a bad number leaves later components at 0.0,
    * e.g. '1 x 3' gives (1.0, 0.0, 0.0).
    */
   public static Vec3 decodeV3(String value)
   {
      Vec3 v3;
      if (value.length() <= 0) {
         v3 = null;
      } else {
         double x = 0.0;
         double y = 0.0;
         double z = 0.0;
         try {
            int space = value.indexOf(' ');
            x = decodeDouble(value.substring(0, space));
            int secondSpace = value.indexOf(' ', space + 1);
            y = decodeDouble(value.substring(space + 1, secondSpace));
            z = decodeDouble(value.substring(secondSpace + 1, value.length()));
         } catch (NumberFormatException nfe) {
         }
         v3 = new Vec3(x, y, z);
      }
      return v3;
   }

   public static Vec3F decodeV3F(String value)
   {
      Vec3F v3;
      if (value.length() <= 0) {
         v3 = null;
      } else {
         float x = 0.0F;
         float y = 0.0F;
         float z = 0.0F;
         try {
            // Starting at -1 makes this search begin at index 0, the same as indexOf(' ') in
            // decodeV3.
            int space = -1;
            x = decodeFloat(value.substring(0, space = value.indexOf(' ', space + 1)));
            int secondSpace = value.indexOf(' ', space + 1);
            y = decodeFloat(value.substring(space + 1, secondSpace));
            z = decodeFloat(value.substring(secondSpace + 1, value.length()));
         } catch (NumberFormatException nfe) {
         }
         v3 = new Vec3F(x, y, z);
      }
      return v3;
   }

   public static String encodeDouble(double value)
   {
      return Double.toString(value);
   }

   public static String encodeFloat(float value)
   {
      return Float.toString(value);
   }
   
   /**
    * Dereferences m directly, so a null matrix throws NullPointerException rather than giving
    * empty text as the vector encoders do.
    */
   public static String encodeMatrix(Matrix m)
   {
      return encodeDouble(m.m00) + ' ' 
      		+ encodeDouble(m.m01) + ' '
      		+ encodeDouble(m.m02) + ' '
      		+ encodeDouble(m.m03) + ' '
            + encodeDouble(m.m10) + ' '
            + encodeDouble(m.m11) + ' '
            + encodeDouble(m.m12) + ' '
            + encodeDouble(m.m13) + ' '
      		+ encodeDouble(m.m20) + ' ' 
      		+ encodeDouble(m.m21) + ' '
      		+ encodeDouble(m.m22) + ' '
      		+ encodeDouble(m.m23) + ' '
            + encodeDouble(m.m30) + ' '
            + encodeDouble(m.m31) + ' '
            + encodeDouble(m.m32) + ' '
            + encodeDouble(m.m33);
   }

   public static String encodeMatrixF(MatrixF m)
   {
      return encodeFloat(m.m00) + ' ' 
      		+ encodeFloat(m.m01) + ' '
      		+ encodeFloat(m.m02) + ' '
      		+ encodeFloat(m.m03) + ' '
            + encodeFloat(m.m10) + ' '
            + encodeFloat(m.m11) + ' '
            + encodeFloat(m.m12) + ' '
            + encodeFloat(m.m13) + ' '
      		+ encodeFloat(m.m20) + ' ' 
      		+ encodeFloat(m.m21) + ' '
      		+ encodeFloat(m.m22) + ' '
      		+ encodeFloat(m.m23) + ' '
            + encodeFloat(m.m30) + ' '
            + encodeFloat(m.m31) + ' '
            + encodeFloat(m.m32) + ' '
            + encodeFloat(m.m33);
   }

   /**
    * Null becomes empty text; otherwise x and y are separated by one space, e.g. (1.5, -2.0) gives
    * '1.5 -2.0'.
    */
   public static String encodeV2(Vec2 v2)
   {
      return v2 != null 
      	? encodeDouble(v2.x) + ' ' 
    	+ encodeDouble(v2.y) 
    	: "";
   }

   public static String encodeV2F(Vec2F v2)
   {
      return v2 != null 
      	? encodeFloat(v2.x) + ' ' 
    	+ encodeFloat(v2.y) 
    	: "";
   }

   public static String encodeV3(Vec3 v3)
   {
      return v3 != null 
      	? encodeDouble(v3.x) + ' ' 
      	+ encodeDouble(v3.y) + ' ' 
      	+ encodeDouble(v3.z) 
      	: "";
   }
   
   public static String encodeV3F(Vec3F v3)
   {
      return v3 != null 
      	? encodeFloat(v3.x) + ' ' 
      	+ encodeFloat(v3.y) + ' ' 
      	+ encodeFloat(v3.z) 
      	: "";
   }
}
