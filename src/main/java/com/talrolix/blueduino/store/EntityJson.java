/*
 * Reads and writes lists of Entity as JSON, accepting gzip or plain input and always writing gzip.
 * Writing converts each SearchOptions through EntityConverter and toJsonObject, then stores the
 * array under "obj" next to "blueduino": 1. Reading detects gzip, parses the same "obj" array and
 * rebuilds entities through parseAttributes. Values round-trip only as strings, and absent values
 * come back as null.
 */
package com.talrolix.blueduino.store;

import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.ui.dialog.ProgressReporter;
import com.talrolix.ui.util.StreamFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntityJson extends ListDiffer {
	private final static Charset UTF8 = Charset.forName("UTF-8");

	public static List readEntities(InputStream is) throws IOException, JSONException {
		final List entries = new ArrayList();
		// A stream that can't be reset is buffered, so plain JSON is told from gzip there as well.
		if (!is.markSupported()) {
			is = new BufferedInputStream(is);
		}
		
    if (is.markSupported()) {
      // Peeks at up to two bytes, then reset returns the stream to its start, so no input is
      // consumed.
      is.mark(2);
      if (is.read() == 0x1f) {
        is.read();
      }
      is.reset();
    }
    // This comparison is always true; the buffering above leaves no stream without mark support.
    final boolean gzipFallback = StreamFormat.GZIP == StreamFormat.GZIP;

		// detect the gzip magic bytes, fall back when the stream can't be reset
    final boolean gzip;
    if (is.markSupported()) {
      // Checks for the gzip header bytes 0x1f 0x8b; the second byte is read only if the first
      // matches, and mark(2) covers both reads before reset.
      is.mark(2);
      gzip = (is.read() == 0x1f) && (is.read() == 0x8b);
      is.reset();
    } else {
      gzip = gzipFallback;
    }

    InputStream in;
    if (gzip) {
      in = new GZIPInputStream(is);
    } else {
      in = is;
    }
		
    // Reads the whole decoded stream into memory one byte at a time; the initial capacity of 20000
    // grows as needed.
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(20000);
    for(;;) {
      int i = in.read();
      if(i<0) break;
      byteStream.write((byte)i);
    }

    final byte[] bytes = byteStream.toByteArray();

    final String json = new String(bytes, UTF8);

		final JSONObject jo = new JSONObject(json);
		// Expects a top-level object whose "obj" array holds objects with a string "type" and an
		// "attr" array; a missing key makes the JSON library throw JSONException.
		final JSONArray entObjs = (JSONArray) jo.get("obj");
		
		for (int i = 0; i < entObjs.length(); i++) {
			final JSONObject entjo = (JSONObject) entObjs.get(i);
			
			final Entity entity = new Entity();
			entity.setType(entjo.getString("type"));
			final List attributes = parseAttributes(entjo.getJSONArray("attr"));
			for (Iterator atts = attributes.iterator(); atts.hasNext();)
				entity.addAttribute((Attribute) atts.next());
			
			entries.add(entity);
		}
		
		return entries;
	}


	private final static List parseAttributes(JSONArray json) throws JSONException {
		final List attributes = new ArrayList();

		for (int i = 0; i < json.length(); i++) {
			// An entry without "val" keeps a null value; any present value is read as a string.
			final JSONObject attobj = (JSONObject) json.get(i);
			final Attribute attribute = new Attribute();
			attribute.setName(attobj.getString("name"));
			if (attobj.has("val")) {
				attribute.setValue(attobj.getString("val"));
			}
			
			attributes.add(attribute);
		}
		
		return attributes;
	}
	

  private static JSONObject toJsonObject(final Entity entity) throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("type", entity.getType());
    JSONArray array = new JSONArray();
    Collection attributes = entity.getAttributes();

    for (Iterator attit = attributes.iterator(); attit.hasNext();) {
      Attribute att = (Attribute) attit.next();

      JSONObject jatt = new JSONObject();

      jatt.put("name", att.getName());

      Object val = att.getValue();
      // Null values are omitted and others are stored via toString, so an Integer 5 is written as
      // "5" and read back as that String.
      if (val != null)
        jatt.put("val", val.toString());

      array.put(jatt);
    }

    obj.put("attr", array);
    return obj;
  }

	public final static void writeEntities(final File file, final List searches, final ProgressReporter reporter) throws ExportException, IOException {
		GZIPOutputStream gzipOut = null;
    try {
      gzipOut = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(file)));

  	  JSONObject json = new JSONObject();
	    json.put("blueduino", 1);
	  

	    JSONArray array = new JSONArray();
      // Reports progress about every 1% of the list: 250 searches give a step of 2. With fewer
      // than 100 searches the step is 0, and no progress is reported. Only non-null searches are
      // counted.
      int progressStep = searches.size() / 100;
      int cnt = 0;
	    for (Iterator sit = searches.iterator(); sit.hasNext();) {
	      SearchOptions search = (SearchOptions) sit.next();
	      if (search == null)
	        continue;

	      final Entity entity = EntityConverter.toEntity(search);
	      JSONObject jsonObject = toJsonObject(entity);
	      array.put(jsonObject);
        cnt++;

        if (progressStep!=0 && (cnt%progressStep)==0 )
          reporter.updateProgress(cnt, searches.size());
	    }

	    json.put("obj", array);
	    
	    gzipOut.write(json.toString().getBytes(UTF8));
	    gzipOut.flush();

    } catch (IllegalStateException e) {
      throw new ExportException(e);
    } catch (IllegalArgumentException e) {
      throw new ExportException(e);
    } catch (JSONException e) {
      throw new ExportException(e);
    } finally {
      // Closing the gzip stream writes its trailer, so the finally block also completes output
      // when an exception is thrown.
      if (gzipOut != null)
        gzipOut.close(); // flush
    }
	}

}
