/*
 * Forwards the app's analytics calls to the Flurry agent. initialise reads an API key from the
 * manifest meta-data and hands it to FlurryAgent.init, and the key reaches the agent only there.
 * The event and error methods pass straight through to FlurryAgent. A static weak map, shared by
 * all instances, ties each Context to one ContextAdapter, so startSession and endSession give the
 * agent the same adapter object.
 */
package com.solsalor.sdk.analytics.flurry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import flexion.com.flurry.android.FlurryAgent;

import inlogic.android.app.AnalyticsService;
import inlogic.android.app.InitialisationException;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The android flurry analytic service.
 */
public class FlurryAnalyticService implements AnalyticsService {
	
	private static final String TAG = "FlurryAnalyticService";
	
	private static final String NAME = "flurry";
	
	private static final String API_KEY_META_NAME = "flurryApiKey";
	
	/**
	 * Keys are held weakly, so an entry can vanish once its Context is no longer reachable
	 * elsewhere.
	 */
	private static final WeakHashMap contextAdapters = new WeakHashMap();
	
	private String apiKey = null;
	
	
	/**
	 * Returns null instead of throwing when the package is not found or there is no meta-data
	 * bundle (the NullPointerException case). A missing key also yields null.
	 */
	private String readApiKey(Context context) {
		String apiKey = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
			    .getApplicationInfo(context.getPackageName(),
			    		PackageManager.GET_META_DATA);
			apiKey = appInfo.metaData.getString(API_KEY_META_NAME);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed to load meta-data, NameNotFound: "
					+ e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, "Failed to load meta-data, NullPointer: "
					+ e.getMessage());
		}
		
		return apiKey;
	}
	
	
	@Override
	public String getDisplayName() {
		return "Flurry Analytics";
	}
	
	
	@Override
	public void initialise(Context context) throws InitialisationException {
		Log.d(TAG, "initialise called");
		
		this.apiKey = readApiKey(context);
		Log.d(TAG, "flurry api key from manifest found: " + (this.apiKey != null));
		
		if (this.apiKey == null) {
			throw new InitialisationException(
					"failed to read flurry api key from manifest");
		}
		
		FlurryAgent.init(context, apiKey);
	}


	@Override
	public void endTimedEvent(String eventId) {
		FlurryAgent.endTimedEvent(eventId);
	}
	
	
	@Override
	public void reportError(String id, String msg, String error) {
		FlurryAgent.onError(id, msg, error);
	}
	
	
	@Override
	public void logEvent(String eventId, Map params, boolean timed) {
		FlurryAgent.logEvent(eventId, params, timed);
	}
	
	
	@Override
	public String getServiceId() {
		return NAME;
	}

	@Override
	public void startSession(Context context) {
	  ContextAdapter adapter =
	    (ContextAdapter) contextAdapters.get(context);
	  // The first start for a Context creates and stores its adapter, and later starts reuse it;
	  // each start also turns on verbose agent logging.
	  if (adapter == null) {
			adapter = new ContextAdapter(context);
			contextAdapters.put(context, adapter);
		}
	  FlurryAgent.onStartSession(adapter);
	  FlurryAgent.setLogEnabled(true);
	  FlurryAgent.setLogEvents(true);
	  FlurryAgent.setLogLevel(Log.VERBOSE);
	}
	
	@Override
	public void endSession(Context context) {
	  // Removing the entry means a later start makes a fresh adapter. With no stored adapter, a
	  // new one still lets the end call go through.
	  ContextAdapter adapter =
	    (ContextAdapter) contextAdapters.remove(context);
		if (adapter == null) {
		  adapter = new ContextAdapter(context);
		}
		FlurryAgent.onEndSession(adapter);
	}
}
