package com.cisco.hfr.mgbl.security;

/**
 * Writes bytes as a hex dump for display: per line of 16 bytes, the offset, the bytes in hex and
 * the printable ones as text.
 */
class HexDumpEncoder {

	public String encode(byte[] bytes) {
		StringBuffer dump = new StringBuffer();
		for (int line = 0; line < bytes.length; line += 16) {
			StringBuffer text = new StringBuffer();
			dump.append(String.format("%04X: ", line));
			for (int i = line; i < line + 16; i++) {
				if (i < bytes.length) {
					dump.append(String.format("%02X ", bytes[i]));
					text.append((bytes[i] >= 32 && bytes[i] < 127) ? (char) bytes[i] : '.');
				} else {
					dump.append("   ");
				}
			}
			dump.append(' ').append(text).append('\n');
		}
		return dump.toString();
	}
}
