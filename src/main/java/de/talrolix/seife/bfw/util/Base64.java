/*
 * Decodes Base64 text with Android's DEFAULT flags, turning the IllegalArgumentException for
 * malformed input into an IOException that keeps it as the cause.
 */
package de.talrolix.seife.bfw.util;

import java.io.IOException;

/**
 * Decodes blobs written as standard Base64 text.
 */
public class Base64
{
   public static byte[] decode(String value) throws IOException
   {
      try {
         return android.util.Base64.decode(value, android.util.Base64.DEFAULT);
      } catch (IllegalArgumentException iae) {
         throw new IOException("invalid base64 text", iae);
      }
   }
}
