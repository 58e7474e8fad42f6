/*
 * Wraps a non-null byte array and compares images by value: two images are equal when their bytes
 * match element by element, and hashCode is derived from the same contents. The array is stored
 * and returned without copying, so changing it changes equality and hash.
 */
package com.solsalor.shared.sunshine.ui;

import java.util.Arrays;

public class Image
{
    private final byte[] data;
    
    public Image ( byte[] data )
    {
        if ( data == null )
        {
            throw new NullPointerException(  );
        }
        this.data = data;
    }

    public byte[] getData (  )
    {
        return this.data;
    }
    
    public boolean equals ( final Object p_obj )
    {
        if ( ! ( p_obj instanceof Image ) )
        {
            return false;
        }
        return Arrays.equals( this.data, ((Image) p_obj).data );
    };
    
    public int hashCode (  )
    {
        return Arrays.hashCode( this.data );
    };
    
}
