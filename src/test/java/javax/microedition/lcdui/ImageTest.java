package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import inlogic.android.app.MidletTestRunner;

@RunWith(MidletTestRunner.class)
public class ImageTest {

	private static final String PATH = "/480x800/splash.png";

	@After
	public void noHost() {
		MIDlet.DEFAULT_ACTIVITY = null;
	}

	/** Width and height from the PNG's header, read from the class path. */
	private static int[] pngSize() throws IOException {
		DataInputStream in = new DataInputStream(ImageTest.class.getResourceAsStream("/assets" + PATH));
		in.skipBytes(16);
		int[] size = { in.readInt(), in.readInt() };
		in.close();
		return size;
	}

	@Test
	public void imagePathIsReadFromTheAppsAssetsOrTheClassPath() throws Exception {
		int[] size = pngSize();
		Image fromClassPath = Image.createImage(PATH);
		assertEquals(size[0], fromClassPath.getWidth());
		assertEquals(size[1], fromClassPath.getHeight());

		MIDlet.DEFAULT_ACTIVITY = Robolectric.buildActivity(InlogicMidletActivity.class).get();
		Image fromAssets = Image.createImage(PATH);
		assertEquals(size[0], fromAssets.getWidth());
		assertNotNull(fromAssets.getBitmap());
	}

	@Test
	public void missingImageThrows() throws Exception {
		MIDlet.DEFAULT_ACTIVITY = Robolectric.buildActivity(InlogicMidletActivity.class).get();
		try {
			Image.createImage("/480x800/no_such_image.png");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("/480x800/no_such_image.png", e.getMessage());
		}
	}
}
