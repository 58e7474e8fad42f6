/*
 * Sends a named session attribute whose value can be any ITranscodable type. The stream holds the
 * attribute name, then the value's fully qualified class name, then the value's own encoding. read
 * resolves that class by name, creates an empty instance through its no-argument constructor, and
 * lets the instance read the remaining bytes.
 */
package com.solsalor.shared.sunshine.flow;

import com.solsalor.shared.Constants;
import com.solsalor.shared.ITranscodable;
import com.solsalor.shared.Version;

import inlogic.android.app.FlowAction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SetSessionAttributeAction extends FlowAction
{

    
    /**
     * Set only by read. It holds the class name taken from the stream.
     */
    private String valueClassName;
    
    public String attributeName;
    public ITranscodable attributeValue;


    @Override
    public Integer getId (  )
    {
        return Constants.SET_SESSION_ATTRIBUTE_ACTION_ID;
    }

    @Override
    public com.solsalor.shared.Version getVersion (  )
    {
        return com.solsalor.shared.Version.VERSION_3_4_77;
    }

    @Override
    public void read ( final DataInputStream p_stream ) throws IOException
    {
        attributeName = p_stream.readUTF(  );
        
        valueClassName = p_stream.readUTF(  );
        try
        {
            // Passing false to forName defers static initialisation until newInstance runs. The
            // named class must have an accessible no-argument constructor. If the class does not
            // implement ITranscodable, asSubclass throws ClassCastException, which this catch does
            // not wrap.
            attributeValue = Class.forName( valueClassName, false, SetSessionAttributeAction.class.getClassLoader(  ) )
                    .asSubclass( ITranscodable.class ).newInstance(  );
        }
        catch ( ReflectiveOperationException e )
        {
            // Failures to load the class or create the instance reach callers as an IOException.
            throw new IOException( e );
        }
        
        attributeValue.read( p_stream );
    }

    @Override
    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        p_stream.writeUTF( attributeName );
        
        // The runtime class name goes on the stream, so the reader must be able to load that exact
        // class.
        p_stream.writeUTF( attributeValue.getClass(  ).getName(  ) );
        attributeValue.write( p_stream );
    }
    
}
