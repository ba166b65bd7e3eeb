package com.talrolix.blueduino.text;

import de.talrolix.Log2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the annotated getters of one source class, looked up by key while substituting "{key}"
 * placeholders.
 */
final class SubstitutionMap
{
	/**
	 * all getter methods that implement a substitution, mapped by their corresponding text key. This will enable quick
	 * access if a new text needs to be substituted. The getter methods are found via annotations.
	 */
	private final Map getterByKey;
	/**
	 * Pattern to match against a {} key
	 */
	private final Pattern placeholderPattern;

	/**
	 * Tells the substitutor, which objects (or classes) it has to deal with.
	 * 
	 * @param clazz substitutable class
	 */
	public SubstitutionMap(final Class clazz)
	{
		getterByKey = new HashMap();
		placeholderPattern = Pattern.compile("\\{(.+?)\\}", Pattern.DOTALL);
		register(clazz);
	}

	/**
	 * Calls a getter method via reflection on the given object and returns a String. Handles all exceptions itself and
	 * returns null in case of error.
	 * 
	 * @param obj given object
	 * @param m getter method
	 * @return result or null
	 */
	private static String invokeGetter(final SubstitutionSource obj, final Method m)
	{
		String rv = null;
		try
		{
			final Object result = m.invoke(obj);
			if (result instanceof String)
			{
				rv = (String)result;
			}
		}
		catch (IllegalAccessException exc)
		{
			Log2.logException(exc);
		}
		catch (IllegalArgumentException exc)
		{
			Log2.logException(exc);
		}
		catch (InvocationTargetException exc)
		{
			Log2.logException(exc);
		}
		return rv;
	}

	/**
	 * register a single substitutable class
	 * 
	 * @param clazz substitutable class
	 */
	private void register(final Class clazz)
	{
		final Method[] methodList;
		// getMethods returns only public methods, including inherited ones, so private getters are
		// never registered.
		methodList = clazz.getMethods();
		for (final Method method : methodList)
		{
			if (!method.getName().startsWith("get"))
			{
				continue;
			}
			final SubstitutionKey substKeyAnnotation = method.getAnnotation(SubstitutionKey.class);
			if (substKeyAnnotation != null)
			{
				// On a duplicate key the later method wins; the earlier one is only logged.
				final Method duplicate = (Method)getterByKey.put(substKeyAnnotation.key(), method);
				if (duplicate != null)
				{
					Log2.error("Duplicate definition of subst "+
							substKeyAnnotation.key()+" m0="+duplicate+" m1="+method);
				}
			}
		}
	}

	/**
	 * replaces all substitution keys in the text by looking in the given object.
	 * 
	 * @param obj object where getter methods are invoked
	 * @param text given text
	 * @return substituted text
	 */
	public final String substitute(final SubstitutionSource obj, final String text)
	{
		String substitution;
		final StringBuffer sb = new StringBuffer();
		// find and replace each substitution key 
		final Matcher matcher = placeholderPattern.matcher(text);

		while (matcher.find())
		{
			final String placeholder = matcher.group();
			final String key = placeholder.substring(1, placeholder.length() - 1);
			// Keys are matched exactly as written between the braces, with no trimming or case
			// folding.
			final Method getter = (Method)getterByKey.get(key);
			if (getter != null)
			{
				substitution = invokeGetter(obj, getter);
				if (substitution == null)
				{
					// A getter returning null or a non-String result removes the placeholder
					// rather than keeping it.
					substitution = "";
				}
				matcher.appendReplacement(sb, Matcher.quoteReplacement(substitution));
			}
			else
			{
				// Unknown keys are written back unchanged, braces included.
				matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
				new StringBuilder().append("No substitution found for '")
						.append(key).append("'");
			}
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
	
	
}
