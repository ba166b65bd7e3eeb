/*
 * Two int scope constants, EXCLUDE 1 and INCLUDE 2, which QueryBuilder uses in its selection and
 * flag clauses.
 */
package com.talrolix.blueduino.dbo;

public final class Scope {
	public static final int EXCLUDE = 1;
	public static final int INCLUDE = 2;
	private static final int[] values;

	static {
		values = new int[] { Scope.EXCLUDE, Scope.INCLUDE };
	}
}
