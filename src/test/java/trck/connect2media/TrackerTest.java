package trck.connect2media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.zombiechase3.androidopera.R;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private URI address;

	@Before
	public void startServer() throws Exception {
		// the server listens where the shipped resource sends the messages, on this machine
		address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.property_C2M_Address));
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void startAndFinishReachTheServerWithTheMessageInBase64() throws Exception {
		assertTrue(Tracker.initId(Robolectric.buildActivity(Activity.class).create().get(), true));

		Tracker tracker = new Tracker();
		tracker.sendMessageStart();
		tracker.sendMessageEnd();

		assertEquals(2, paths.size());
		String prefix = address.getPath() + "/";
		assertTrue(paths.get(0), paths.get(0).startsWith(prefix) && paths.get(0).endsWith("/start"));
		assertTrue(paths.get(1).endsWith("/finish"));
		String encoded = paths.get(0).substring(prefix.length(), paths.get(0).length() - "/start".length());
		String message = new Blckbx().decode(encoded);
		assertTrue(message, message.startsWith("aID="));
		assertTrue(message, message.contains("|g=" + RuntimeEnvironment.getApplication().getPackageName() + "|ch=default|"));
		assertEquals(0, message.length() % 3);
	}

	@Test
	public void aServerThatIsDownOnlyCostsTheMessage() throws Exception {
		server.stop(0);
		assertTrue(Tracker.initId(Robolectric.buildActivity(Activity.class).create().get(), false));

		// The request fails; TMessage catches and prints the failure and the game goes on.
		new Tracker().sendMessageStart();
		assertTrue(paths.isEmpty());
	}

	@Test
	public void blckbxFieldsSurviveEncodingWithTheirPadding() throws Exception {
		Blckbx sent = new Blckbx();
		// "w1|12|1000|en|" is 14 characters, so "t" pads it to 15 before encoding.
		String blob = sent.encode("w1", 12, 1000L, "en");

		Blckbx received = new Blckbx();
		received.setEncryptedString(blob);
		assertEquals("w1", received.getWurflId());
		assertEquals(12, received.getGameId());
		assertEquals("1000", received.getStrMillis());
		assertEquals("en", received.getStrLang());
		assertEquals("w1|12|1000|en|t", received.decode(blob));
	}
}
