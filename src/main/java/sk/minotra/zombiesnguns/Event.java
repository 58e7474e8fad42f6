package sk.minotra.zombiesnguns;

public class Event {

	int timingType; // 0 = run one time after first creation
	//				 1 = automatically run again after specified time defined by randomTime variable
	//			   2 = automatically run again after specified time defined by timeInMillis variable
	int type; //uz spomenuty specificky typ udalosti kvoli ktorej sa to deje
	int randomTime = 0;//nahodny cas do dalsieho spustenia eventu
	int timeInMillis = 0;// cas v milisekundach
	boolean destroyed = false;

	Timer timer = null;

	public Event(int aTimingType, int aType, int aTimeInMillis) {
		//vytvorime zakladnicu novej udalosti, ktora sa deje po istom case
		createEvent(aTimingType, aType, aTimeInMillis);
	}

	private void createEvent(int aTimingType, int aType, int aTimeInMillis) {
		switch (aTimingType) {
			case 0:
				timer = new Timer(aTimeInMillis);
				timer.start();
				break;
			case 1:
				timeInMillis = aTimeInMillis;
				randomTime = Common.getRandomUInt(timeInMillis);// nagenerujeme si nahodny cas v intervale 0 az aTimeInMillis milisekund
				timer = new Timer(randomTime);
				timer.start();
				break;
			case 2:
				timeInMillis = aTimeInMillis;
				timer = new Timer(timeInMillis);
				timer.start();
				break;
		}
		timingType = aTimingType;
		type = aType;
		destroyed = false;
	}

	/**
	 * @return false, ak sa reference ma zmazat
	 */
	public boolean update() {
		if (destroyed == false) {
			if (!timer.update()) {
				// cas ubehol
				switch (timingType) {
					case 0:
						destroyed = true;
						return false;

					case 1:
						//vygenerujeme novy cas
						randomTime = ScreenGame.getTopLimitForZombieCreating();//ziskame limit na aky hore vygenerujeme nahodny cas
						randomTime += Common.getRandomUInt(timeInMillis);// nagenerujeme si nahodny cas v intervale 0 az aTimeInMillis milisekund
						ScreenGame.tr("randomTime: " + randomTime);//DEBUG
						//aktualizujeme nastavenie timera
						if (timer == null) {
							timer = new Timer(randomTime);
						}
						else {
							timer.reset(randomTime);
						}
						timer.start();
						return false;

					case 2:
						if (timer == null) {
							timer = new Timer(timeInMillis);
						}
						else {
							timer.reset(timeInMillis);
						}
						timer.start();
						return false;
				}

				return true;
			}
			else {
				// cas neubeheol
				destroyed = false;
				return true;
			}
		}
		else {
			return false;
		}
	}
}
