package inlogic.android.app;

import com.solsalor.wrapper3.Wrapper;

/**
 * A part of {@link DefaultRemoteConfig}, which loads no configuration.
 */
public class RemoteConfigLoader {

	public RemoteConfigLoader(HostContext context, Wrapper wrapper) {
	}
}
