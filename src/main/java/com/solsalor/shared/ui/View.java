/*
 * A serialisable view record made of an id, a text, a style number and a visibility flag. Both
 * constructors that take text reject null text, and visibility defaults to false, but setText
 * accepts null. The stream holds an int id, a UTF text, an int style and a boolean. clone makes a
 * shallow copy, and toString prints the id in hex.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.IdentifiedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Formatter;

public class View implements IdentifiedItem, Cloneable
{

    /**
     * All fields stay null or false after the no-argument constructor until read fills them.
     */
    private Integer viewId;

    private String text;
    private Integer style;

    private boolean visible;


    public View (  )
    {
    }

    public View ( final Integer p_viewId, String p_text, int p_style )
    {
        this( p_viewId, p_text, p_style, false );
    }

    public View ( final Integer p_viewId, String p_text, int p_style, final boolean p_visible )
    {
        if ( p_text == null )
        {
            throw new IllegalArgumentException(  );
        }
        
        viewId = p_viewId;
        text = p_text;
        style = p_style;
        visible = p_visible;
    }
    
    public Integer getId (  )
    {
        return viewId;
    }

    public void read ( final DataInputStream p_stream ) throws IOException
    {
        viewId = p_stream.readInt(  );
        text = p_stream.readUTF(  );

        style = p_stream.readInt(  );
        
        visible = p_stream.readBoolean(  );
    }

    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        // An unread no-argument instance fails here, because unboxing a null viewId throws
        // NullPointerException.
        p_stream.writeInt( viewId );
        p_stream.writeUTF( text );

        p_stream.writeInt( style );
        
        p_stream.writeBoolean( visible );
    }

    /**
     * Unlike the constructors, this accepts null, and a later write would then fail in writeUTF.
     */
    public void setText ( String p_text )
    {
        text = p_text;
    }

    public void setVisible ( final boolean p_visible )
    {
        visible = p_visible;
    }
    
    public String getText (  )
    {
        return text;
    }

    public Integer getStyle (  )
    {
        return style;
    }
    

    public Object clone (  )
    {
        Object clone = null;
        try
        {
            // Object.clone copies the fields shallowly; they are an Integer, a String and a
            // boolean, which cannot be modified. The class implements Cloneable, and the checked
            // exception is turned into an unchecked one.
            clone = super.clone(  );
        }
        catch ( CloneNotSupportedException e )
        {
            throw new IllegalStateException( e );
        }
        
        return clone;
    }

    public boolean isVisible (  )
    {
        return visible;
    }

    public String toString (  )
    {
        // Prints the text's length, not the text itself. For example, id 255, style 3, text "abc"
        // and visible true give "View{0x000000FF/3>>3/true}".
        return getClass(  ).getSimpleName(  ) + "{"
                + "0x" + new Formatter(  ).format( "%1$08X", viewId ) + "/" + style + ">>" + ( text == null ? "null" : text.length(  ) ) + "/" + visible
                + "}";
    }
    
    
}
