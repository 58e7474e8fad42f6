/*
 * Splits a string on a literal delimiter string, one token per call; adjacent or trailing
 * delimiters yield empty tokens, so 'a,,b' gives 'a', '', 'b'.
 */
package sk.minotra.zombiesnguns.text;

public class StringTokenizer {
	private String string;
	private String delim;

	public StringTokenizer(String s, String d) {
		string = s;
		delim = d;
	}

	public boolean hasMoreTokens() {
		return string != null;
	}

	public String nextToken() {
		String rv;
		int pos = string.indexOf(delim);

		if (pos != -1) {
			rv = string.substring(0, pos);
			string = string.substring(pos + delim.length());
		} else {
			rv = string;
			string = null;
		}

		return rv;
	}

}
