package inlogic.android.app;

import android.os.Bundle;

/**
 * Parses configuration text: one {@code key=value} a line; blank lines and lines without '='
 * are skipped.
 */
public class ConfigParser {

	Bundle parse(String text) {
		Bundle values = new Bundle();
		if (text == null) {
			return values;
		}
		for (String line : text.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				values.putString(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return values;
	}
}
