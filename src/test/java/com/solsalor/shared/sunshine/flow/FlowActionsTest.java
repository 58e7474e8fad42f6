package com.solsalor.shared.sunshine.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solsalor.shared.ITranscodable;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.UIElement;
import com.solsalor.shared.ui.ViewStyle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class FlowActionsTest {

	@Test
	public void setSessionAttributeActionRebuildsTheValueByItsClassName() throws IOException {
		SetSessionAttributeAction sent = new SetSessionAttributeAction();
		sent.attributeName = "style";
		sent.attributeValue = new ViewStyle(3, "bold");

		SetSessionAttributeAction received = new SetSessionAttributeAction();
		received.read(in(bytes(sent)));

		assertEquals("style", received.attributeName);
		assertEquals("bold", ((ViewStyle) received.attributeValue).getName());
	}

	@Test
	public void nestedLayoutParametersKeepTheirBinaryNameOnTheWire() throws IOException {
		SetSessionAttributeAction sent = new SetSessionAttributeAction();
		sent.attributeName = "layout";
		sent.attributeValue = new Layout.LayoutParameters(7, Layout.LayoutParameters.MATCH_PARENT, 40);
		byte[] data = bytes(sent);
		assertTrue(new String(data, "UTF-8").contains("com.solsalor.shared.ui.Layout$LayoutParameters"));

		SetSessionAttributeAction received = new SetSessionAttributeAction();
		received.read(in(data));
		Layout.LayoutParameters params = (Layout.LayoutParameters) received.attributeValue;
		assertEquals(Arrays.asList(7, -1, 40), Arrays.asList(params.getId(), params.width, params.height));
	}

	@Test
	public void unknownValueClassFailsAsIOException() throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buffer);
		out.writeUTF("style");
		out.writeUTF("com.example.NoSuchValue");
		try {
			new SetSessionAttributeAction().read(in(buffer.toByteArray()));
			fail("expected IOException");
		} catch (IOException expected) {
			assertTrue(expected.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void truncatedStreamsEndInEOFException() throws IOException {
		SetSessionAttributeAction sent = new SetSessionAttributeAction();
		sent.attributeName = "style";
		sent.attributeValue = new ViewStyle(3, "bold");
		byte[] whole = bytes(sent);
		assertTruncated(new SetSessionAttributeAction(), Arrays.copyOf(whole, whole.length - 2));
		assertTruncated(new DispatchEventAction(), new byte[] { 0, 5, 'l' });
	}

	@Test
	public void uiElementReadsItsLayoutParametersThroughTheFactory() throws IOException {
		UIElement sent = element();
		sent.setLayoutParams(new Layout.LayoutParameters(2, 10, Layout.LayoutParameters.WRAP_CONTENT));
		UIElement received = element();
		received.read(in(bytes(sent)));
		assertEquals(Integer.valueOf(2), received.getLayoutParams().getId());
		assertEquals(-2, received.getLayoutParams().height);

		// The layout type (0 is the only one) comes after the element id.
		try {
			element().read(in(new byte[] { 0, 0, 0, 1, 0, 0, 0, 9 }));
			fail("expected IllegalArgumentException");
		} catch (IllegalArgumentException expected) {
		}
	}

	private static UIElement element() {
		return new UIElement(1, null) {
			public Integer getType() {
				return 0;
			}
		};
	}

	private static void assertTruncated(ITranscodable action, byte[] data) throws IOException {
		try {
			action.read(in(data));
			fail("expected EOFException");
		} catch (EOFException expected) {
		}
	}

	private static byte[] bytes(ITranscodable item) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		item.write(new DataOutputStream(buffer));
		return buffer.toByteArray();
	}

	private static DataInputStream in(byte[] data) {
		return new DataInputStream(new ByteArrayInputStream(data));
	}
}
