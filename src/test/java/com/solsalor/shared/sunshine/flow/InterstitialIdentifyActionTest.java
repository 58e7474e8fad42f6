package com.solsalor.shared.sunshine.flow;

import static org.junit.Assert.assertEquals;

import inlogic.android.app.ConfigEntry;
import inlogic.android.app.GameConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class InterstitialIdentifyActionTest {

	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void configIdAndCountryFromTheConfigAndLocaleGoOverTheWire() throws IOException {
		Locale.setDefault(new Locale("sk", "SK"));
		InterstitialIdentifyAction sent = new InterstitialIdentifyAction();
		sent.configure(new GameConfig(new ConfigEntry("configId", Integer.valueOf(42))));
		sent.interstitialId = 7;

		InterstitialIdentifyAction received = roundTrip(sent);
		assertEquals(42, received.configId);
		assertEquals("SK", received.country);
		assertEquals(7, received.interstitialId);
	}

	@Test
	public void withoutConfigEntryOrCountryTheDefaultsAreSent() throws IOException {
		Locale.setDefault(new Locale("sk"));
		InterstitialIdentifyAction sent = new InterstitialIdentifyAction();
		sent.configure(new GameConfig());

		InterstitialIdentifyAction received = roundTrip(sent);
		assertEquals(0, received.configId);
		assertEquals("xx", received.country);
	}

	private static InterstitialIdentifyAction roundTrip(InterstitialIdentifyAction sent) throws IOException {
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		sent.write(new DataOutputStream(wire));
		InterstitialIdentifyAction received = new InterstitialIdentifyAction();
		received.read(new DataInputStream(new ByteArrayInputStream(wire.toByteArray())));
		return received;
	}
}
