package sk.minotra.zombiesnguns.screen;

/**
 * Told when a screen's opening or closing animation has finished; whichAnim names the screen.
 */
public interface ScreenAnimationsDelegate
{
	void startAnimationEnded(int whichAnim);

	void endAnimationEnded(int whichAnim);
}
