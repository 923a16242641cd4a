/*
 * Formats an hour and minute pair as text, padding each part below 10 with a leading zero, so (9,
 * 5) becomes "09:05" and (12, 30) stays "12:30".
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement.util;

import algebra.GridPosition;

public class TimeFormatter {

	public static String format(GridPosition time) {
		StringBuilder sb = new StringBuilder();

		if (time.a < 10) {
			sb.append('0');
			sb.append(time.a);
		} else {
			sb.append(time.a);
		}

		sb.append(':');

		if (time.b < 10) {
			sb.append('0');
			sb.append(time.b);
		} else {
			sb.append(time.b);
		}
		return sb.toString();
	}

	public static String formatTime(int h, int m) {
		return format(new GridPosition(h, m));
	}

}
