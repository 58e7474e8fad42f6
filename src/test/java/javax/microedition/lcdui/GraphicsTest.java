package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import inlogic.android.app.MidletTestRunner;

@RunWith(MidletTestRunner.class)
public class GraphicsTest {

	private final RecordingCanvas canvas = new RecordingCanvas();
	private final Graphics g = new Graphics(canvas, 800, 480);

	private Rect lastBox() {
		return canvas.draws.get(canvas.draws.size() - 1).box;
	}

	@Test
	public void anchorsAreTheGamesBits() {
		Image img = Image.createImage(10, 6);
		g.translate(5, 7);
		// anchor, left, top of a 10 x 6 image at (100, 50) under translation (5, 7)
		int[][] cases = {
				{ 0, 105, 57 }, { 20, 105, 57 }, // top-left
				{ 36, 105, 54 }, // LEFT | VCENTER
				{ 6, 105, 51 }, // LEFT | BOTTOM
				{ 10, 95, 51 }, // RIGHT | BOTTOM
				{ 24, 95, 57 }, // RIGHT | TOP
				{ 40, 95, 54 }, // RIGHT | VCENTER
				{ 80, 100, 57 }, // HCENTER | TOP
				{ 66, 100, 51 }, // HCENTER | BOTTOM
				{ 96, 100, 54 }, // HCENTER | VCENTER
				{ 64, 100, 57 }, // HCENTER
		};
		for (int[] c : cases) {
			g.drawImage(img, 100, 50, c[0]);
			assertEquals("anchor " + c[0], new Rect(c[1], c[2], c[1] + 10, c[2] + 6), lastBox());
		}
	}

	@Test
	public void clipIsReplacedNarrowedWidenedAndCut() {
		assertClip(0, 0, 800, 480);
		assertEquals(new Rect(0, 0, 800, 480), canvas.clipRect);

		g.translate(10, 20);
		g.setClip(0, 0, 100, 50);
		assertClip(0, 0, 100, 50);
		assertEquals(new Rect(10, 20, 110, 70), canvas.clipRect);
		g.clipRect(50, 40, 100, 100);
		assertClip(50, 40, 50, 10);

		g.setClip(-50, -50, 2000, 2000); // replacing may grow it, but never past the target
		assertClip(-10, -20, 800, 480);

		g.setClip(0, 0, 0, 0);
		assertEquals(0, g.getClipWidth());
		g.setClip(0, 0, 10, 10);
		g.clipAdd(100, 100, 10, 10);
		assertClip(0, 0, 110, 110);
		assertTrue(canvas.clippedToPath);

		g.setClip(0, 0, 100, 100);
		g.clipSubtract(50, 0, 50, 100); // cuts off the right half
		assertClip(0, 0, 50, 100);
		g.clipSubtract(0, 40, 50, 20); // a hole keeps the bounds
		assertClip(0, 0, 50, 100);
		g.clipRect(0, 60, 50, 40); // only the part below the hole is left
		assertClip(0, 60, 50, 40);
		assertEquals(new Rect(10, 80, 60, 120), canvas.clipRect);
	}

	private void assertClip(int x, int y, int w, int h) {
		assertEquals(x, g.getClipX());
		assertEquals(y, g.getClipY());
		assertEquals(w, g.getClipWidth());
		assertEquals(h, g.getClipHeight());
	}

	@Test
	public void drawRegionPlacesTheRegionPlainOrMirroredInItsOwnBox() {
		Image img = Image.createImage(64, 32);
		g.drawRegion(img, 16, 8, 12, 10, Sprite.TRANS_NONE, 100, 50, 20);
		RecordingCanvas.Draw d = canvas.draws.get(0);
		assertEquals(new Rect(16, 8, 28, 18), d.src);
		assertEquals(new Rect(100, 50, 112, 60), d.box);
		assertFalse(d.mirrored);

		g.translate(3, 4);
		g.drawRegion(img, 16, 8, 12, 10, Sprite.TRANS_MIRROR, 100, 50, 0);
		d = canvas.draws.get(1);
		assertEquals(new Rect(16, 8, 28, 18), d.src);
		assertEquals(new Rect(103, 54, 115, 64), d.box);
		assertTrue(d.mirrored);

		g.drawImage(img, 0, 0, 0); // the mirroring ends with the region
		assertFalse(canvas.draws.get(2).mirrored);
	}

	@Test
	public void imagesWithoutBitmapAndReleasedGraphicsDrawNothing() {
		Image img = Image.createImage(4, 4);
		img.getBitmap().recycle();
		g.drawImage(img, 0, 0, 0);
		img.finalizeBitmap();
		assertNull(img.getBitmap());
		g.drawRegion(img, 0, 0, 4, 4, 0, 0, 0, 0);
		g.releaseData();
		g.drawImage(Image.createImage(4, 4), 0, 0, 0);
		assertTrue(canvas.draws.isEmpty());
	}
}
