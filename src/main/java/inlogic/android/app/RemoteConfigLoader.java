package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

import inlogic.android.app.remote.RemoteConfigServer;

/**
 * Fetches the app's configuration text from the remote config server.
 */
public class RemoteConfigLoader {

	private final HostContext context;
	private final Wrapper wrapper;

	public RemoteConfigLoader(HostContext context, Wrapper wrapper) {
		this.context = context;
		this.wrapper = wrapper;
	}

	/** The configuration text, or null when the server has none for this app. */
	String load() {
		return RemoteConfigServer.fetch(wrapper.getAppId());
	}
}
