package com.talrolix.util;

public final class StringUtils
{
	/**
	 * Returns true if str is null or "".
	 */
	public static boolean isEmpty(final CharSequence str) 
	{
		return (str == null || str.length() == 0);
	}
}
