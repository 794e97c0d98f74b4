package com.velvovik.piex;

/**
 * Static class helper in order to format a double to a fraction string
 */
public final class FractionFormatter
{
	/**
	 * Given a double parameter performs some iterations in order to discover
	 * the most significant ratio representation with a denominator up to 10
	 * 
	 * @param value
	 * @return total as a ratio string.
	 */
	public static String formatRatio(double value)
	{
		// Zero returns "0" directly, so "-0" cannot appear.
		String result = "0";

		if (value != 0)// Don't want to see "-0".
		{
			StringBuilder sb = new StringBuilder();
			if (value < 0)
			{
				sb.append('-');
				value = -value;
			}

			long integerPart = (long) value;
			value -= integerPart;
			double error = Math.abs(value - Math.round(value));
			int bestDenom = 1;
			// Tries denominators 2 to 10 against the fractional part. Only a strictly smaller
			// error replaces the best, so the smallest denominator wins ties. For example, 2.25
			// gives "2  1/4".
			for (int i = 2; i <= 10; i++)
			{
				int numerator = (int) Math.round(i * value);
				double error2 = Math.abs(value - numerator / (double) i);
				if (error2 < error)
				{
					error = error2;
					bestDenom = i;
				}
			}
			// Fractions within about 0.05 of a whole round to that whole for every denominator, so
			// nothing beats the initial error. For example, 3.01 prints as "3.010" and 2.97 as
			// "2.970" with the default locale's separator.
			if (bestDenom > 1)
			{
				// A zero integer part is omitted, so 0.5 gives "  1/2" with the leading spaces.
				if (integerPart != 0)
				{
					sb.append(integerPart);
				}
				sb.append("  ").append((int) Math.round(value * bestDenom)).append('/').append(bestDenom);
			}
			else
			{
				sb.append(String.format("%.3f", integerPart + value));
			}
			result = sb.toString();
		}
		return result;
	}
}
