/*
 * Base for UI elements that carry an id and layout parameters and can be serialised. The stream
 * holds the element id, then the layout type as an int, then the parameters' own fields. read
 * passes that type to LayoutParametersFactory to obtain a parameters object, then lets that object
 * read its fields. Subclasses supply getType.
 */
package com.solsalor.shared.ui;

import com.solsalor.shared.IdentifiedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class UIElement implements IdentifiedItem
{

    protected Integer elementId;
    protected Layout.LayoutParameters layoutParams;

    protected UIElement (  )
    {
    }

    protected UIElement ( Integer p_elementId, Layout.LayoutParameters p_layoutParams )
    {
        elementId = p_elementId;
        layoutParams = p_layoutParams;
    }

    public Integer getId (  )
    {
        return elementId;
    }

    public abstract Integer getType (  );

    public Layout.LayoutParameters getLayoutParams (  )
    {
        return layoutParams;
    }

    public void setLayoutParams ( Layout.LayoutParameters p_params )
    {
        layoutParams = p_params;
    }

    public void read ( final DataInputStream p_stream ) throws IOException
    {
        elementId = p_stream.readInt(  );
        
        int layoutParamsId = p_stream.readInt(  );
        // write stores getLayoutType here, so a round trip hands the factory the same layout type.
        layoutParams = LayoutParametersFactory.getInstance(  ).create( layoutParamsId );
        layoutParams.read( p_stream );
    }

    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        // Both elementId and layoutParams must be set; a null elementId throws
        // NullPointerException when it is unboxed.
        p_stream.writeInt( elementId );
        
        p_stream.writeInt( layoutParams.getLayoutType(  ) );
        layoutParams.write( p_stream );
    }
    
    
}
