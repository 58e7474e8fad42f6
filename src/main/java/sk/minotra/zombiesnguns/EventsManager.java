package sk.minotra.zombiesnguns;

import java.util.Vector;

import sk.minotra.zombiesnguns.util.Tools;

public class EventsManager {

	static private Vector delegates = new Vector();
	static private int delegatesCount = 0;
	static private Vector events = new Vector();
	static private int eventsCount = 0;

	public EventsManager() {
		super();
	}

	/**
	 * addDelegate
	 * Adds delegate to notify when event occures.
	 * 
	 * @param del
	 * 		Delegate to be notified when an event occures.
	 */
	static public void addDelegate(EventsDelegate del) {
		if (!delegates.contains(del)) {
			delegates.addElement(del);
			delegatesCount = delegates.size();
		}
	}

	/**
	 * addEvent
	 * Adds Event to the EventsManager.
	 * 
	 * @param ev
	 * 		Event added.
	 */
	static public void addEvent(Event ev) {
		events.addElement(ev);
		eventsCount = events.size();
	}

	static public void deleteAllEvents() {
		System.out.println("**************DELETING EVENTS");
		Tools.releaseVectorContent(events);
		events.removeAllElements();
		Tools.releaseVectorContent(delegates);
		delegates.removeAllElements();
		eventsCount = 0;
		delegatesCount = 0;
	}

	static public void update() {
		for (int i = 0; i < eventsCount; i++) {
			if (!((Event)events.elementAt(i)).update()) {
				// jedna sa o vystrelenie udalosti ... preto vyvolame zmenu na delegatoch
				for (int e = 0; e < delegatesCount; e++) {
					if (delegates != null && delegates.elementAt(e) != null) {
						((EventsDelegate)delegates.elementAt(e)).eventFired((Event)events.elementAt(i));
					}
				}

				if (eventsCount == 0) {
					// vsetky polozky vyprazdnene!
					return;
				}
				if (((Event)events.elementAt(i)).timingType == 1 || ((Event)events.elementAt(i)).timingType == 2) {
					// rotujuca sa udalost ... pocka na jeho timer
					continue;
				}

				events.removeElementAt(i);
				--eventsCount;
				return;
			}
		}
	}
}
