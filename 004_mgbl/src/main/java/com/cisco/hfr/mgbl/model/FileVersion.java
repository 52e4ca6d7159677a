package com.cisco.hfr.mgbl.model;

import java.util.StringTokenizer;

/**
 * Versioning strategy for comparing file versions of the form
 * platform-n.n.n
 */
class FileVersion implements Comparable {
	private int[] positions = null;
	private String mPlatform = null;

	/**
	 * Platform is the text before the first '-'. Without a '-', substring throws. Any non-numeric
	 * part leaves positions null.
	 */
	public FileVersion(final String trueVersion) {
		final int pos = trueVersion.indexOf("-");
		mPlatform = trueVersion.substring(0, pos);
		final StringTokenizer tokenizer = new StringTokenizer(trueVersion
				.substring(pos + 1), ".");
		positions = new int[tokenizer.countTokens()];
		int pointer = 0;
		try {
			while (tokenizer.hasMoreTokens()) {
				positions[pointer++] = Integer.parseInt(tokenizer.nextToken());
			}
		} catch (final NumberFormatException e) {
			positions = null;
		}
	}

	public int[] getPositions() {
		return positions;
	}

	/**
	 * Comparison. To resolve to an integer, both the platforms have to be
	 * equal. Suffices to compare just the version here.
	 */
	public int compareTo(final Object object) {
		final int[] thatVersion = ((FileVersion) object).getPositions();
		if ((positions != null) && (thatVersion != null)) {
			int copy = 0;
			int length = positions.length;
			if (positions.length > thatVersion.length) {
				copy = 1;
				length = thatVersion.length;
			} else if (positions.length < thatVersion.length) {
				copy = -1;
			}
			for (int i = 0; i < length; i++) {
				if (positions[i] > thatVersion[i]) {
					return 1;
				} else if (positions[i] < thatVersion[i]) {
					return -1;
				}
			}
			return copy;
		} else {
			throw new NumberFormatException();
		}
	}
}
