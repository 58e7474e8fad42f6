/*
 * Splits a string on a delimiter of any length, taking tokens off the front until the remainder is
 * used up and hasMoreTokens turns false.
 */
package sk.minotra.zombiesnguns.graphics;

public class StringTokenizer {
	private String string;
	private String delim;

	public StringTokenizer(String str, String delim) {
		string = str;
		this.delim = delim;
	}

	public boolean hasMoreTokens() {
		return string != null;
	}

	/**
	 * Delimiters next to each other give empty tokens, and a trailing delimiter gives an empty
	 * final token.
	 */
	public String nextToken() {
		String tmpStr = "";
		int nIdx = string.indexOf(delim);
		if (nIdx != -1) {
			tmpStr = string.substring(0, nIdx);
			string = string.substring(nIdx + delim.length());
		} else {
			tmpStr = string;
			string = null;
		}
		return tmpStr;
	}
}
