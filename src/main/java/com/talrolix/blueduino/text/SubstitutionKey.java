package com.talrolix.blueduino.text;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation indicates the key string for a text substitution. The annotation is always put on a getter method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubstitutionKey
{
	/**
	 * Empty by default; two getters with the same key conflict and the later one replaces the
	 * earlier.
	 */
	public String key() default "";
}
