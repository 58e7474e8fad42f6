/*
 * Carries one flow event across a data stream as nothing but its name. write sends the event's
 * name as a UTF string, and read rebuilds an anonymous FlowEvent that returns the name it read.
 */
package com.solsalor.shared.sunshine.flow;

import com.solsalor.shared.Constants;
import com.solsalor.shared.Version;

import inlogic.android.app.FlowAction;
import inlogic.android.app.FlowEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DispatchEventAction extends FlowAction
{
    
    /**
     * Must be non-null before write. After read, only getName is overridden; every other FlowEvent
     * method keeps its inherited behaviour.
     */
    public FlowEvent event;

    @Override
    public Integer getId (  )
    {
        return Constants.DISPATCH_EVENT_ACTION_ID;
    }

    @Override
    public com.solsalor.shared.Version getVersion (  )
    {
        return com.solsalor.shared.Version.VERSION_3_4_77;
    }

    @Override
    public void read ( final DataInputStream p_stream ) throws IOException
    {
        final String eventName = p_stream.readUTF(  );
        // The name is held in a final local so that the anonymous subclass can capture it and
        // return it from getName.
        event = new FlowEvent(  )
        {
            public String getName (  )
            {
                return eventName;
            };
        };
    }

    @Override
    public void write ( final DataOutputStream p_stream ) throws IOException
    {
        p_stream.writeUTF( event.getName(  ) );
    }
    
}
