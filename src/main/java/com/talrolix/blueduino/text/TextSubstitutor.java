package com.talrolix.blueduino.text;

import com.talrolix.blueduino.action.pick.ContactInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class to substitute keywords in text with content from other source objects.
 * These source objects have to implement the {@link SubstitutionSource} interface and 
 * tagged getter methods.
 * A substitution key is embraced by {}.
 * 
 */
public final class TextSubstitutor
{
	private final static TextSubstitutor instance;
	static
	{
		instance = new TextSubstitutor();
	}
	/**
	 * substitution maps by the exact class of their source objects.
	 */
	private final Map substitutorsByClass;

	public static TextSubstitutor getInstance()
	{		
		return instance;
	}
	public TextSubstitutor()
	{
		substitutorsByClass = new HashMap();
		// Lookup is by exact class, so subclasses of ContactInfo are not substituted.
		substitutorsByClass.put(ContactInfo.class, new SubstitutionMap(ContactInfo.class));
	}

	/**
	 * replaces all substitution keys in the text by looking in the given object that has a
	 * substitution source interface.
	 * Returns the text unchanged if no substitution map is registered for the source's class.
	 * 
	 * @param text given text
	 * @param sources array of source objects, only the first one is used
	 */
	public final String substitute(String text, final SubstitutionSource... sources)
	{		
		// At least one source is required; an empty array or null first source throws instead of
		// returning the text.
		final SubstitutionSource source = sources[0];
		final Class clazz = source.getClass();
		final SubstitutionMap sm = (SubstitutionMap)substitutorsByClass.get(clazz);
		if (sm == null)
		{
			return text;
		}
		text = sm.substitute(source, text);
		return text;
	}
}
