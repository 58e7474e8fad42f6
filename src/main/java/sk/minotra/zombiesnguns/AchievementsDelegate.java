package sk.minotra.zombiesnguns;

/**
 * Told by AchievementsController when the rank window has been shown and closed.
 */
public interface AchievementsDelegate
{
	void rankWindowShowed();
}
