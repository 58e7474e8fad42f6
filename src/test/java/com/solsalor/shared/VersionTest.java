package com.solsalor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class VersionTest {

	@Test
	public void versionsCompareByNumberPartByPart() {
		assertTrue(Version.VERSION_3_4_10.isAtLeast(Version.VERSION_3_4_9));
		assertTrue(Version.VERSION_3_4_9.isBefore(Version.VERSION_3_4_10));
		assertTrue(Version.VERSION_3_4_0.isAtLeast(Version.VERSION_3_3_7));
		assertTrue(new Version(4, 0, 0).isAtLeast(Version.VERSION_3_4_78));
		assertTrue(Version.VERSION_3_4_77.isAtLeast(new Version(3, 4, 77)));
		assertFalse(Version.VERSION_3_4_77.isBefore(new Version(3, 4, 77)));
	}

	@Test
	public void parseAndFormatRoundTrip() {
		assertEquals(Version.VERSION_LATEST, Version.parse("3.4.78"));
		assertEquals("3.4.78", Version.VERSION_LATEST.format());
		// Empty, null and text without three parts give 3.0.0.
		assertEquals(Version.VERSION_3_0_0, Version.parse(""));
		assertEquals(Version.VERSION_3_0_0, Version.parse(null));
		assertEquals(Version.VERSION_3_0_0, Version.parse("3.4"));
	}

	@Test
	public void badPartsAndNullComparisonsAreRefused() {
		assertRefused(() -> Version.parse("3..4"));
		assertRefused(() -> Version.parse("3.-1.0"));
		assertRefused(() -> Version.VERSION_LATEST.isAtLeast(null));
		assertRefused(() -> new Version(3, null, 0));
	}

	private static void assertRefused(Runnable call) {
		try {
			call.run();
			fail("expected IllegalArgumentException");
		} catch (IllegalArgumentException expected) {
		}
	}
}
