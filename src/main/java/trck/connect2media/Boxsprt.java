package trck.connect2media;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 both ways for the tracker's messages (TMessage) and the Blckbx blob. The text is taken
 * as UTF-8, and the URL-safe alphabet ('-' and '_' for '+' and '/') is used, since TMessage puts
 * the encoded message into a URL path segment. Callers pad the text to a multiple of 3 bytes, so
 * no '=' follows.
 */
public class Boxsprt
{
	public static String encode64(String str)
	{
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	/** Throws IllegalArgumentException on text that is not Base64. */
	public static String decode64(String base64str) throws Exception
	{
		return new String(Base64.decode(base64str, Base64.URL_SAFE), StandardCharsets.UTF_8);
	}
}
