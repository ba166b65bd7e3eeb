/*
 * Converts WColor values to and from text. decode reads '#rrggbb' or '#rrggbbaa' hex, or hands the
 * text to a registered extension chosen by its first character. encode offers the color to each
 * registered extension before falling back to hex. registerCodec fills all three static tables
 * together, and unregisterCodec and clearCodecs empty them together.
 */
package de.talrolix.seife.bfw.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ColorCodec
{
   /**
    * Maps a flag string to its extension; decode looks up only the first character, so only
    * one-character keys are ever matched.
    */
   private static HashMap codecRegistry = new HashMap();
   private static List codecs = new LinkedList();
   /**
    * Maps an extension's class name to the renderer class name given at registration, so
    * extensions of one class share a single entry.
    */
   private static HashMap customToneRegistry = new HashMap();
   
   public static void clearCodecs()
   {
      synchronized (codecRegistry) {
         codecRegistry.clear();
         customToneRegistry.clear();
         codecs.clear();
      }
   }   

   /**
    * On a partial or bad hex string the components parsed before the failure are kept and the rest
    * stay at the (255, 0, 0) default: '#12' yields (18, 0, 0) and '#zz0000' yields (255, 0, 0).
    * Empty text gives (0, 255, 0), and a first character with no registered extension gives (255,
    * 0, 0).
    */
   public static WColor decode(String s)
   {
      if (s == null) {
         throw new NullPointerException();
      }
      WColor col;
      if (s.length() == 0) {
         col = new WColor(0, 255, 0);
      } else {
         int r = 255;
         int g = 0;
         int b = 0;
         int a = -1;
         if (s.charAt(0) == '#') {
            try {
               r = Integer.parseInt(s.substring(1, 3), 16);
               g = Integer.parseInt(s.substring(3, 5), 16);
               b = Integer.parseInt(s.substring(5, 7), 16);
               a = s.length() >= 9 ? Integer.parseInt(s.substring(7, 9), 16) : -1;
            } catch (NumberFormatException nfe) {
            } catch (StringIndexOutOfBoundsException sioobe) {
            }
         } else {
            String typeName = "" + s.charAt(0);
            ColorCodecExtension ce = (ColorCodecExtension)codecRegistry.get(typeName);
            if (ce != null) {
               return ce.decodeCustom(s);
            }
         }
         col = a >= 0 ? new WColor(r, g, b, a) : new WColor(r, g, b);
      }
      return col;
   }

   /**
    * Extensions are tried in registration order and the first non-null result wins.
    */
   public static String encode(WColor c)
   {
      String enc;
      for (Iterator it = codecs.iterator(); it.hasNext(); ) {
         ColorCodecExtension e = (ColorCodecExtension)it.next();
         enc = e.encodeCustom(c);
         if (enc != null) {
            return enc;
         }
      }
      return encodeRgb(c);
   }

   /**
    * Each component is padded to two lowercase hex digits and alpha is appended only below 255, so
    * (10, 255, 0, 128) becomes '#0aff0080' and an opaque color stays six digits, which decode
    * reads back.
    */
   public static String encodeRgb(WColor c)
   {
      String r = Integer.toHexString(c.getRed());
      String g = Integer.toHexString(c.getGreen());
      String b = Integer.toHexString(c.getBlue());
      String a = null;
      if (c.getAlpha() < 255) {
         a = Integer.toHexString(c.getAlpha());
      }
      if (r.length() < 2) {
         r = "0" + r;
      }
      if (g.length() < 2) {
         g = "0" + g;
      }
      if (b.length() < 2) {
         b = "0" + b;
      }
      if (a != null && a.length() < 2) {
         a = "0" + a;
      }
      return '#' + (a == null 
    		  		? r + g + b 
    		  		: r + g + b + a);
   }

   public static String getCustomToneRendererForExtension(ColorCodecExtension extension)
   {
      return (String)customToneRegistry.get(extension.getClass().getName());
   }

   public static ColorCodecExtension[] getRegisteredExtensions()
   {
      synchronized (codecs) {
         return (ColorCodecExtension[])
        		 codecs.toArray(new ColorCodecExtension[codecs.size()]);
      }
   }

   public static void registerCodec(String flagChar, String customToneRendererClass, ColorCodecExtension extension)
   {
      synchronized (codecRegistry) {
         synchronized (codecs) {
            codecRegistry.put(flagChar, extension);
            customToneRegistry.put(extension.getClass().getName(), customToneRendererClass);
            codecs.add(extension);
         }
      }
   }

   public static void unregisterCodec(String flagChar)
   {
      ColorCodecExtension extension = (ColorCodecExtension)codecRegistry.get(flagChar);
      synchronized (codecRegistry) {
         synchronized (codecs) {
            if (extension != null) {
               codecRegistry.remove(flagChar);
               customToneRegistry.remove(extension.getClass().getName());
               codecs.remove(extension);
            }
         }
      }
   }
}
