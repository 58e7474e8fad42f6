package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the lifecycle and the activity results of {@link PurchaseResultHandlerActivity}.
 */
public interface PurchaseActivityDelegate {

	void setActivity(Activity activity);

	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
