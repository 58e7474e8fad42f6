package sk.minotra.zombiesnguns;

/**
 * Registered with EventsManager, which hands it each event that fires.
 */
public interface EventsDelegate
{
	void eventFired(Event ev);
}
