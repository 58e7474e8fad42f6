package com.solsalor.shared.ui;

import com.solsalor.shared.IdentifiedItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds the layout parameters of the UI model; their binary name stays
 * com.solsalor.shared.ui.Layout$LayoutParameters.
 */
public class Layout
{

    public static class LayoutParameters implements IdentifiedItem
    {

        /**
         * Sentinel values that width or height can hold instead of a size.
         */
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        protected Integer typeId;
    
        public int width;
        public int height;
    
        public LayoutParameters (  )
        {
        }

        public LayoutParameters ( int p_typeId, int p_width, int p_height )
        {
            this.typeId = p_typeId;
            this.width = p_width;
            this.height = p_height;
        }

        public Integer getId (  )
        {
            return typeId;
        }

        /**
         * Always 0 here; UIElement writes this value ahead of the parameters as their type.
         */
        public Integer getLayoutType (  )
        {
            return 0;
        }

        /**
         * Fields are read as typeId, width, height, the order write uses.
         */
        public void read ( final DataInputStream p_stream ) throws IOException
        {
            typeId = p_stream.readInt(  );
            width = p_stream.readInt(  );
            height = p_stream.readInt(  );
        }

        /**
         * Requires typeId to be set, since the no-argument constructor leaves it null and writeInt
         * unboxes it.
         */
        public void write ( final DataOutputStream p_stream ) throws IOException
        {
            p_stream.writeInt( typeId );
            p_stream.writeInt( width );
            p_stream.writeInt( height );
        }
    
    }

}
