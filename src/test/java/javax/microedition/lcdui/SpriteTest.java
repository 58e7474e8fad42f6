package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import inlogic.android.app.MidletTestRunner;

@RunWith(MidletTestRunner.class)
public class SpriteTest {

	private final RecordingCanvas canvas = new RecordingCanvas();
	private final Graphics g = new Graphics(canvas, 800, 480);

	private Rect paintedFrame(Sprite s) {
		s.paint(g);
		return canvas.draws.get(canvas.draws.size() - 1).src;
	}

	@Test
	public void framesAreCutRowByRowAndFollowTheSequence() {
		// 3 columns and 2 rows of 10 x 8; the 5 extra pixels each way are left out
		Sprite s = new Sprite(Image.createImage(35, 21), 10, 8);
		assertEquals(6, s.getRawFrameCount());
		s.setPosition(100, 40);
		s.setFrame(4);
		assertEquals(new Rect(10, 8, 20, 16), paintedFrame(s));
		assertEquals(new Rect(100, 40, 110, 48), canvas.draws.get(0).box);

		s.setFrame(5);
		s.nextFrame();
		assertEquals(0, s.getFrame());

		s.setFrameSequence(new int[] { 0, 1, 2, 1, 0, 3, 4, 3 });
		assertEquals(0, s.getFrame());
		s.setFrame(5);
		assertEquals(new Rect(0, 8, 10, 16), paintedFrame(s));
		s.setFrame(7);
		s.nextFrame();
		assertEquals(0, s.getFrame());
	}
}
