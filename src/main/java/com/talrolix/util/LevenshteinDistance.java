package com.talrolix.util;

/**
 * Implementation of Levenshtein edit distance calculation algorithm. This
 * algorithm provides the minimum cost (here: insert, delete, substitute) of
 * a sequence of tokens (characters).
 */
public final class LevenshteinDistance
{
	/**
	 * Calculate and return edit distance (cost). Distance cost is based on
	 * Levenshtein edit distance calculation algorithm, done on a simple
	 * char..char series.
	 * 
	 * @param first The "source" sequence
	 * @param second The "target" sequence
	 * @return Distance
	 */
	public static int distance(final CharSequence first, final CharSequence second)
	{
		final int[][] distances = new int[first.length()+1][second.length()+1];
		
		// The first column and first row hold the cost of deleting or inserting every char, so an
		// empty sequence against one of length k gives k.
		for (int i = 0; i <= first.length(); i++)
		{
			distances [i][0] = i; 
		}
		for (int i = 0; i <= second.length(); i++)
		{
			distances [0][i] = i; 
		}
	 
		for (int i=1; i <= first.length(); i++)
		{
			for (int j=1; j <= second.length(); j++)
			{
				// Chars are compared exactly, so case differences count as substitutions.
				final int cost = (first.charAt(i-1) == second.charAt(j-1)) ? 0 : 1; 
				final int delete = distances[i-1][j] + 1;
				final int insert = distances[i][j-1] + 1;
				final int substitute = distances[i-1][j-1] + cost; 

				distances[i][j] = Math.min(Math.min(insert, delete), substitute);
			}
		}
		
		return distances [first.length()][second.length()];
	}
}
