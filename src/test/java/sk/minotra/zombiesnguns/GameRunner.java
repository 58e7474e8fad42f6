package sk.minotra.zombiesnguns;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game from its launcher activity and plays the steps given in the system property
 * "steps", separated by ';': "tap X Y" (a touch in the 800 x 480 screen), "key CODE" (an Android key
 * code, or -7 for Back), "hold CODE MS" (a key held down), "wait MS" (game time). After each step it
 * writes the screen as a PNG into the folder of the property "shots" (a new temporary folder if
 * unset) and prints the active screen. It draws real pixels with Robolectric's native graphics,
 * which the tests don't need. Not a test: run it with
 * {@code mvn -B -q test -Dtest=GameRunner -Dsteps='wait 2000;tap 120 84;wait 2500;tap 400 240'}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRunner extends GameHost {

	private static final String[] SCREENS = { "LANGUAGES", "SOUNDS", "SPLASH", "MENU_EQUIP", "GAME", "INSTRUCTIONS",
			"LOGOS", "EQUIP", "SHOP", "ACHIEVEMENTS", "10", "LOADING" };

	@Test
	public void run() throws Exception {
		String shots = System.getProperty("shots");
		File dir = shots == null || shots.isEmpty() ? Files.createTempDirectory("game-screens").toFile() : new File(shots);
		dir.mkdirs();
		System.out.println("screens: " + dir.getAbsolutePath());
		String[] steps = System.getProperty("steps", "wait 3000").split(";");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			String[] w = step.split("\\s+");
			if (w[0].equals("tap")) {
				tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			} else if (w[0].equals("key")) {
				key(Integer.parseInt(w[1]));
			} else if (w[0].equals("hold")) {
				hold(Integer.parseInt(w[1]), Long.parseLong(w[2]));
			} else if (w[0].equals("wait")) {
				waitMs(Long.parseLong(w[1]));
			} else {
				throw new IllegalArgumentException("unknown step: " + step);
			}
			File png = new File(dir, String.format("%02d.png", i + 1));
			try (OutputStream out = new FileOutputStream(png)) {
				screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			int s = MainCanvas.activeScreenType;
			System.out.println(String.format("%02d %-16s screen %d %s%s -> %s", i + 1, step, s,
					s >= 0 && s < SCREENS.length ? SCREENS[s] : "none", activity.isFinishing() ? " (activity finished)" : "",
					png.getName()));
		}
	}
}
