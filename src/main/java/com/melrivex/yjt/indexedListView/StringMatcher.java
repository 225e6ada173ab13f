/*
 * Reports whether pattern appears in text, or false when either is null. After a partial match
 * begins, a mismatch ends the scan without retrying, so "AAB" with "AB" gives false.
 */
package com.melrivex.yjt.indexedListView;

public class StringMatcher {

	public static boolean matches(String text, String pattern) {
		if (text == null || pattern == null)
			return false;

		int n = text.length();
		int m = pattern.length();

		if (m > n) {
			return false;
		}
		int k = 0;
		int j = 0;
		do {
			if (pattern.charAt(k) == text.charAt(j)) {
				k++;
				j++;
			} else {
				if (k > 0)
					break;
				j++;
			}
		} while (j < n && k < m);
		if (k == m) {
			return true;
		}
		return false;
	}
}
