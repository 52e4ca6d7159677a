/*
 * Number parsed from hexadecimal text and limited to the unsigned 32-bit range; compareTo compares
 * any Number by its long value.
 */
package com.cisco.hfr.mgbl.model;

public final class HexInteger extends Number implements Comparable {
	private long data;

	public HexInteger(final String value) throws NumberFormatException {
		super();
		data = Long.parseLong(value, 16);
		// "ffffffff" is kept as 4294967295, whose intValue wraps to -1; "100000000" or "-1"
		// throws.
		if ((data < 0) || (data > 0xffffffffL)) {
			throw new NumberFormatException();
		}
	}

	public String toString() {
		return Long.toHexString(data);
	}

	public double doubleValue() {
		return (double) data;
	}

	public float floatValue() {
		return (float) data;
	}

	public long longValue() {
		return data;
	}

	public int intValue() {
		return (int) data;
	}

	public int compareTo(final Object o) {
		final long thatLong = ((Number) o).longValue();
		if (this.data > thatLong) {
			return 1;
		} else if (this.data < thatLong) {
			return -1;
		}
		return 0;
	}
}
