/*
 * Formats doubles as text for amounts and quantities.
 */
package com.syvatix.aphone.baseapp.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number formatting for amounts and quantities.
 */
public class GeneralUtil {

	/** Drops a zero fraction: 3.0 gives "3", 2.50 gives "2.5", 1.256 gives "1.26". */
	public static String doubleDeal(double value) {
		// Uses the default locale's symbols and half-even rounding, so 0.125 gives "0.12".
		return new DecimalFormat("0.##").format(value);
	}

	/** Rounds to two places and always shows them: 3 gives "3.00". */
	public static String doubleRound(double value) {
		// Going through Double.toString rounds the shortest decimal form: 2.675 gives "2.68",
		// where the double's exact binary value would give "2.67".
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
