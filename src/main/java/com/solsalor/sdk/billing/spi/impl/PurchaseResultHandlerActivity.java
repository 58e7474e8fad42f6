package com.solsalor.sdk.billing.spi.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts a store's purchase UI: its lifecycle and results go to the delegate in
 * {@link PurchaseFlowHolder}. Without one (the process was recreated) it only finishes.
 */
public class PurchaseResultHandlerActivity extends Activity {

	private PurchaseActivityDelegate delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate = PurchaseFlowHolder.handler;
		if (delegate == null) {
			finish();
			return;
		}
		delegate.setActivity(this);
		if (savedInstanceState == null) {
			delegate.onCreate();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (delegate != null) {
			delegate.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (delegate != null) {
			delegate.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (delegate != null) {
			delegate.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (delegate != null) {
			delegate.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (delegate != null) {
			delegate.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (delegate != null) {
			delegate.onActivityResult(requestCode, resultCode, data);
		}
	}
}
