package com.bs.model;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Turns Arabic-script letters into their joined presentation forms (isolated, initial, medial,
 * final, lam-alef ligatures), for displays that do not join them.
 */
public class ArabicUtilities {

	/**
	 * A new shaper on each call. If shaping throws, the text comes back unshaped.
	 */
	public static String reshape(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
