/*
 * Plug-in contract for ColorCodec; a null from encodeCustom lets the next extension try.
 */
package de.talrolix.seife.bfw.util;

public abstract interface ColorCodecExtension
{
   public abstract WColor decodeCustom(String text);

   public abstract String encodeCustom(WColor c);

   public abstract String getDescription();

   public abstract String getName();
}
