/*
 * A serialisable pair of an id and a text. The constructor rejects null text, but setText does
 * not. The stream holds an int id followed by a UTF text, so an instance made with the no-argument
 * constructor must be read before it is written. clone returns a shallow copy.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.IdentifiedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ViewFragment implements IdentifiedItem, Cloneable
{

    private Integer fragmentId;

    private String text;


    public ViewFragment (  )
    {
    }

    public ViewFragment ( final Integer p_fragmentId, String p_text )
    {
        if ( p_text == null )
        {
            throw new IllegalArgumentException(  );
        }

        fragmentId = p_fragmentId;
        text = p_text;
    }

    public Integer getId (  )
    {
        return fragmentId;
    }

    public void read ( final DataInputStream p_stream ) throws IOException
    {
        // Reads in the same order that write uses.
        fragmentId = p_stream.readInt(  );
        text = p_stream.readUTF(  );
    }

    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        // A null fragmentId throws NullPointerException when it is unboxed, and a null text makes
        // writeUTF fail.
        p_stream.writeInt( fragmentId );
        p_stream.writeUTF( text );
    }

    public void setText ( final String p_text )
    {
        text = p_text;
    }

    public String getText (  )
    {
        return text;
    }

    public Object clone (  )
    {
        Object clone = null;
        try
        {
            // Because the class implements Cloneable, Object.clone copies both fields shallowly.
            clone = super.clone(  );
        }
        catch ( CloneNotSupportedException e )
        {
            throw new IllegalStateException( e );
        }

        return clone;
    }
    
}
