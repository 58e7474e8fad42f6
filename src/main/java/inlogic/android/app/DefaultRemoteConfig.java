package inlogic.android.app;

import android.os.Bundle;

import com.solsalor.wrapper3.Wrapper;

/**
 * The app's remote configuration: loaded and parsed at creation and again at each session start.
 */
public class DefaultRemoteConfig implements RemoteConfig {

	private final HostContext context;
	private final Wrapper wrapper;
	private final RemoteConfigLoader loader;
	private final ConfigParser parser;
	private volatile Bundle values;

	public DefaultRemoteConfig(HostContext context, Wrapper wrapper, RemoteConfigLoader loader,
			ConfigRefresher refresher, ConfigParser parser) {
		this.context = context;
		this.wrapper = wrapper;
		this.loader = loader;
		this.parser = parser;
		refresh();
		refresher.start(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		values = parser.parse(loader.load());
	}
}
