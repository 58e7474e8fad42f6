package inlogic.android.app;

/**
 * The base of a text of the UI model ({@link com.solsalor.shared.ui.Text}). Nothing reads its
 * flags or value, so it keeps neither.
 */
public class TextElement
{

	public TextElement (  )
	{
	}

	public TextElement ( Integer p_flags, String p_value )
	{
	}

}
