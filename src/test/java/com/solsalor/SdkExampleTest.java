package com.solsalor;

import static org.junit.Assert.assertEquals;

import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.Service;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.shared.sunshine.flow.DispatchEventAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * The README's example of the SDK as a library: a service from the loader, and a flow action
 * written to a stream and read back.
 */
public class SdkExampleTest {

	@Test
	public void serviceFromTheLoaderAndAFlowActionOnTheWire() throws Exception {
		ServiceProvider loader = new DefaultServiceLoader();
		System.out.println("providers: " + loader.getProviders());
		Service analytics = loader.getService("analytics", "flurry");
		System.out.println("service: " + analytics.getName() + " (" + analytics.getClass().getName() + ")");

		DispatchEventAction sent = new DispatchEventAction();
		sent.event = () -> "levelWon";
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		sent.write(new DataOutputStream(wire));

		DispatchEventAction received = new DispatchEventAction();
		received.read(new DataInputStream(new ByteArrayInputStream(wire.toByteArray())));
		System.out.println("flow action " + Integer.toHexString(received.getId()) + " read back from "
				+ wire.size() + " bytes: event " + received.event.getName());
		assertEquals("levelWon", received.event.getName());
	}
}
