package sk.minotra.zombiesnguns;

import android.content.Context;

/**
 * The object MoreGamesActivity hands its WebView as "Android". No page method is known, so it
 * offers none.
 */
public class JavaScriptInterface
{
	public JavaScriptInterface(Context context)
	{
	}
}
