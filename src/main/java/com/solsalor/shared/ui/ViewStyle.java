/*
 * A serialisable style entry that pairs an id with a name, written as an int followed by a UTF
 * string. The constructor accepts a null name, but write needs both values to be non-null.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.IdentifiedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ViewStyle implements IdentifiedItem
{

    private Integer styleId;
    
    private String name;


    public ViewStyle (  )
    {
    }

    public ViewStyle ( final Integer p_styleId, String p_name )
    {
        styleId = p_styleId;
        name = p_name;
    }

    public Integer getId (  )
    {
        return styleId;
    }

    public void read ( final DataInputStream p_stream ) throws IOException
    {
        styleId = p_stream.readInt(  );
        name = p_stream.readUTF(  );
    }

    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        p_stream.writeInt( styleId );
        p_stream.writeUTF( name );
    }

    public String getName (  )
    {
        return name;
    }
    
    public String toString (  )
    {
        // Shows the name's length instead of the name. For example, id 7 and name "bold" give
        // "ViewStyle{7>>4}".
        return getClass(  ).getSimpleName(  ) + "{"
                + styleId + ">>" + ( name == null ? "null" : name.length(  ) )
                + "}";
    }
    
}
