/*
 * Looks up strings, integer colours and images by key.
 */
package com.solsalor.shared.sunshine.ui;

public interface Skin
{

    public String getString ( String p_value );

    public int getColor ( String p_value );

    
    public Image getImage ( String p_path );
    
}
