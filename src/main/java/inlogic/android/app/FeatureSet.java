package inlogic.android.app;

/**
 * The wrapper's features: the activity and input monitors and the promotion and link clicks.
 */
public class FeatureSet {

	public FeatureSet(Monitor activityMonitor, Monitor inputMonitor, ClickFeature promoClicked,
			ClickFeature linkClicked) {
	}
}
