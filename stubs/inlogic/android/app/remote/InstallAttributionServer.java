/*
 * Stand-in for the install attribution server: it keeps the install reports it receives in memory
 * (package name and time) instead of sending them anywhere.
 */
package inlogic.android.app.remote;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InstallAttributionServer {

	private static final List<String> REPORTS = new CopyOnWriteArrayList<String>();

	private InstallAttributionServer() {
	}

	public static void reportInstall(String packageName, long timeMillis) {
		REPORTS.add(packageName + "@" + timeMillis);
	}
}
