package sk.minotra.zombiesnguns;

/**
 * Told by Timer when its duration has run out; tag is the id the timer was made with.
 */
public interface TimerDelegate
{
	void fireTimer(int tag);
}
