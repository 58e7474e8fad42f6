package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * The app's remote configuration. Nothing reads a value of it, so it neither loads nor parses one.
 */
public class DefaultRemoteConfig implements RemoteConfig {

	public DefaultRemoteConfig(HostContext context, Wrapper wrapper, RemoteConfigLoader loader,
			ConfigRefresher refresher, ConfigParser parser) {
	}
}
