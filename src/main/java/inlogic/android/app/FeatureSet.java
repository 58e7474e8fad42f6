package inlogic.android.app;

/**
 * The wrapper's features: the activity and input monitors and the promotion and link clicks.
 */
public class FeatureSet {

	private final Monitor activityMonitor;
	private final Monitor inputMonitor;
	private final ClickFeature promoClicked;
	private final ClickFeature linkClicked;

	public FeatureSet(Monitor activityMonitor, Monitor inputMonitor, ClickFeature promoClicked,
			ClickFeature linkClicked) {
		this.activityMonitor = activityMonitor;
		this.inputMonitor = inputMonitor;
		this.promoClicked = promoClicked;
		this.linkClicked = linkClicked;
	}
}
