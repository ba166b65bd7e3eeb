package com.talrolix.blueduino.dbo;

/**
 * Comparison of the having clause that QueryBuilder adds with a filter.
 */
public enum QueryOperator {
	/**
	 * The symbol is placed as it is into the having clause.
	 */
	EQ("=");

	private final String symbol;

	QueryOperator(final String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
