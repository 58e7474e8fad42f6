package inlogic.android.app;

/**
 * A text of the UI model: its flags (bits 8..15 hold the style) and its value.
 */
public class TextElement
{

	protected Integer flags;
	protected String value;

	public TextElement (  )
	{
	}

	public TextElement ( Integer p_flags, String p_value )
	{
		flags = p_flags;
		value = p_value;
	}

	public Integer getFlags (  )
	{
		return flags;
	}

	public String getValue (  )
	{
		return value;
	}

}
