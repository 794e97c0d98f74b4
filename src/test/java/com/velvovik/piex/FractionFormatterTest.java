/*
 * With the locale set to US, formatRatio prints "0", a whole part with two spaces before a
 * fraction (2.25 as "2  1/4"), a fraction alone, or three decimals when no fraction fits (3.01).
 */
package com.velvovik.piex;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class FractionFormatterTest
{
	@Test
	public void formatsNearestFractionWithDenominatorUpToTen()
	{
		Locale.setDefault(Locale.US);
		assertEquals("0", FractionFormatter.formatRatio(0));
		assertEquals("2  1/4", FractionFormatter.formatRatio(2.25));
		assertEquals("  1/2", FractionFormatter.formatRatio(0.5));
		assertEquals("3.010", FractionFormatter.formatRatio(3.01));
		assertEquals("2.970", FractionFormatter.formatRatio(2.97));
		assertEquals("-1  2/3", FractionFormatter.formatRatio(-1.66));
	}
}
