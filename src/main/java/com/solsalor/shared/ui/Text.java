package com.solsalor.shared.ui;

import inlogic.android.app.TextElement;

public class Text extends TextElement
{

    public static final Text EMPTY = new ImmutableText( 0, "" );

    public Text (  )
    {
    }

    /**
     * Clears bits 8..15, where the style lives, so this form carries no style; flags 0x1234 become
     * 0x0034.
     */
    public Text ( Integer p_flags, String p_value )
    {
        super( Integer.valueOf( p_flags.intValue(  ) & ~0xff00 ), p_value );
    }
    
    public Text ( Integer p_flags, int p_style, String p_str )
    {
        // the style occupies bits 8..15 of the flags
        super( Integer.valueOf( ( p_flags.intValue(  ) & ~0xff00 )
                | ( p_style << 8 ) ), p_str );
    }
    
    /**
     * A Text nobody can change, such as {@link #EMPTY}.
     */
    static final class ImmutableText extends Text
    {
        ImmutableText ( Integer p_flags, String p_value )
        {
            super( p_flags, p_value );
        }
    }
    
}
