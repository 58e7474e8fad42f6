package inlogic.android.app;

/**
 * The wrapper's timers.
 */
public class TimerService {
}
