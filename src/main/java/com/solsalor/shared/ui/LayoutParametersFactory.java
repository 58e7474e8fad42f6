package com.solsalor.shared.ui;

/**
 * Creates the layout parameters for the layout type written ahead of them on the stream. Type 0 is
 * {@link Layout.LayoutParameters} itself; an unknown type throws IllegalArgumentException.
 */
public class LayoutParametersFactory
{

    private static final LayoutParametersFactory INSTANCE = new LayoutParametersFactory(  );

    public static LayoutParametersFactory getInstance (  )
    {
        return INSTANCE;
    }

    public Layout.LayoutParameters create ( int p_type )
    {
        if ( p_type != 0 )
        {
            throw new IllegalArgumentException( "Unknown layout type: " + p_type );
        }
        return new Layout.LayoutParameters(  );
    }

}
