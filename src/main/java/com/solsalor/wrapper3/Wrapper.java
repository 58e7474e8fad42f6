package com.solsalor.wrapper3;

import inlogic.android.app.FeatureSet;
import inlogic.android.app.InstallTracker;
import inlogic.android.app.Connectivity;
import inlogic.android.app.RemoteConfig;
import inlogic.android.app.Promotions;
import inlogic.android.app.PurchaseGateway;
import inlogic.android.app.SessionManager;
import inlogic.android.app.Stats;
import inlogic.android.app.DataStore;
import inlogic.android.app.Mediator;
import inlogic.android.app.DeviceIds;
import inlogic.android.app.Analytics;
import inlogic.android.app.DisplayInfo;
import inlogic.android.app.AdManager;
import inlogic.android.app.Scheduler;
import inlogic.android.app.SessionListener;
import inlogic.android.app.Settings;
import inlogic.android.app.EventLogger;
import inlogic.android.app.SystemEvents;
import inlogic.android.app.TimerService;

/**
 * Provides access to the wrapper's services.
 */
public interface Wrapper extends SessionListener {

    /**
     * Returns the application ID.
     * 
     * @return the application ID
     */
    public String getAppId();

    /**
	 * Returns an {@link AdManager} implementation.
	 * 
     * @return an {@link AdManager}
	 */
	public AdManager getAds();

    /**
     * Returns an {@link Connectivity} implementation.
     * 
     * @return an {@link Connectivity}
     */
    public Connectivity getConnectivity();

    /**
	 * Returns an {@link Analytics} implementation.
	 * 
     * @return an {@link Analytics}
	 */
	public Analytics getAnalytics();

    /**
     * Returns an {@link Stats} implementation.
     * 
     * @return an {@link Stats}
     */
    public Stats getStats();

    /**
     * Returns an {@link Settings} implementation.
     * 
     * @return an {@link Settings}
     */
    public Settings getSettings();

    /**
     * Returns an {@link Scheduler} implementation.
     * 
     * @return an {@link Scheduler}
     */
    public Scheduler getScheduler();

    /**
     * Returns an {@link PurchaseGateway} implementation.
     * 
     * @return an {@link PurchaseGateway}
     */
    public PurchaseGateway getPurchaseGateway();

    /**
     * Returns an {@link SessionManager} implementation.
     * 
     * @return an {@link SessionManager}
     */
    public SessionManager getSessions();

    /**
     * Returns an {@link Mediator} implementation.
     * 
     * @return an {@link Mediator}
     */
    public Mediator getMediator();

    /**
     * Returns a {@link DataStore} implementation.
     * 
     * @return a {@link DataStore}
     */
    public DataStore getDataStore();

    /**
     * Retrieves a {@link Promotions} instance.
     * 
     * @return a {@link Promotions}
     */
    public Promotions getPromotions();

    /**
     * Retrieves an {@link RemoteConfig} instance.
     * 
     * @return an {@link RemoteConfig}
     */
    public RemoteConfig getRemoteConfig();

    /**
     * Retrieves a {@link FeatureSet} instance.
     * 
     * @return a {@link FeatureSet} instance
     */
    public FeatureSet getFeatures();

    /**
     * Retrieves a {@link DisplayInfo} implementation instance.
     * 
     * @return a {@link DisplayInfo} instance
     */
    public DisplayInfo getDisplayInfo();

    /**
     * @return {@link TimerService}
     */
    public TimerService getTimer();

    /**
     * @return {@link EventLogger}
     */
    public EventLogger getLogger();

    /**
     * @return {@link DeviceIds}
     */
    public DeviceIds getDeviceIds();

    /**
     * @return {@link SystemEvents}
     */
    public SystemEvents getSystemEvents();

    /**
	 * @return {@link InstallTracker}
	 */
	public InstallTracker getInstallTracker();
}
