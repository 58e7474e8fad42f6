package inlogic.android.app;

import android.content.Context;

import com.solsalor.wrapper3.SdkCore;

/**
 * Opens the wrapper's storage for a host and makes it the SDK core's preferences.
 */
public final class StorageFactory {

	static final String STORAGE_NAME = "wrapper_storage";

	private StorageFactory() {
	}

	public static Storage create(HostContext context) {
		Storage storage = new Storage(context.getAndroidContext()
				.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE));
		SdkCore.getInstance().setPreferences(storage);
		return storage;
	}
}
