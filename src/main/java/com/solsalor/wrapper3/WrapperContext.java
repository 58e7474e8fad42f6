/*
 * Holds the process-wide Wrapper as a lazily created singleton and builds each service on first
 * request, caching it in a field so later calls return the same object. All getters and session
 * callbacks are synchronized on the instance, so concurrent first calls cannot build a service
 * twice. Services share the HostContext and the Storage made at construction, and several depend
 * on each other: getMediator calls getAds, and getPromotions and getRemoteConfig both call
 * getSystemEvents. getInstance must run before requireInstance, which is how code without a
 * HostContext, such as the intent service, reaches the wrapper.
 */
package com.solsalor.wrapper3;

import android.os.Bundle;

import com.solsalor.util.StringUtil;

import inlogic.android.app.FeatureSet;
import inlogic.android.app.RemoteConfigLoader;
import inlogic.android.app.DefaultConnectivity;
import inlogic.android.app.DefaultDataStore;
import inlogic.android.app.DefaultRemoteConfig;
import inlogic.android.app.InstallTracker;
import inlogic.android.app.Connectivity;
import inlogic.android.app.DefaultPurchaseGateway;
import inlogic.android.app.StorageFactory;
import inlogic.android.app.RemoteConfig;
import inlogic.android.app.Promotions;
import inlogic.android.app.ConfigRefresher;
import inlogic.android.app.PromoClickFeature;
import inlogic.android.app.Monitor;
import inlogic.android.app.PurchaseGateway;
import inlogic.android.app.PurchaseGatewaySupport;
import inlogic.android.app.ActivityMonitor;
import inlogic.android.app.InputMonitor;
import inlogic.android.app.HostContext;
import inlogic.android.app.DefaultPromotions;
import inlogic.android.app.SessionManager;
import inlogic.android.app.SessionListener;
import inlogic.android.app.Stats;
import inlogic.android.app.ConfigParser;
import inlogic.android.app.ContextHelper;
import inlogic.android.app.UnlockerBridge;
import inlogic.android.app.DataStoreBridge;
import inlogic.android.app.DataStore;
import inlogic.android.app.Mediator;
import inlogic.android.app.DeviceIds;
import inlogic.android.app.AppIdReader;
import inlogic.android.app.HostAdapter;
import inlogic.android.app.Analytics;
import inlogic.android.app.DisplayInfo;
import inlogic.android.app.ClickFeature;
import inlogic.android.app.SdkRuntime;
import inlogic.android.app.AdManager;
import inlogic.android.app.Scheduler;
import inlogic.android.app.Settings;
import inlogic.android.app.ProxyFactory;
import inlogic.android.app.DefaultInstallTracker;
import inlogic.android.app.EventLogger;
import inlogic.android.app.DefaultAdManager;
import inlogic.android.app.SystemEvents;
import inlogic.android.app.DefaultMediator;
import inlogic.android.app.TimerService;
import inlogic.android.app.LinkClickFeature;
import inlogic.android.app.Storage;
import inlogic.android.app.FallbackPurchaseGateway;

/**
 * This is an internal implementation of the {@link Wrapper} interface.
 * <p>
 * This class is thread-safe, its methods can be safely called from any thread.
 */
public class WrapperContext implements Wrapper {

    /**
     * The first call fixes the HostContext for the life of the process. Later calls ignore their
     * argument and return the existing instance, even if the argument differs. Because this is
     * synchronized on the class, two first calls cannot create two instances.
     */
    public static synchronized Wrapper getInstance(final HostContext context) {
        if (instance == null) {
            instance = new WrapperContext(context);
        }

        return instance;
    }

    /**
     * For callers that have no HostContext. This throws IllegalStateException until getInstance
     * has run once.
     */
    public static synchronized Wrapper requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("Wrapper context does not exist!");
        }

        return instance;
    }

    /**
     * Shared by both static accessors and guarded by the class lock that they hold.
     */
    private static WrapperContext instance;

    private String appId;

    private AdManager ads;
    private Settings settings;
    private SessionManager sessions;
    private Stats stats;
    private Mediator mediator;
    private DataStore dataStore;
    private Promotions promotions;

    private FeatureSet featureSet;
    private RemoteConfig remoteConfig;
    private TimerService timer;
    private EventLogger logger;
    private DeviceIds deviceIds;
    private SystemEvents systemEvents;
    private InstallTracker installTracker;
    private DisplayInfo displayInfo;

    private Connectivity connectivity;
    private Analytics analytics;
    private Scheduler scheduler;

    /**
     * Created only while PurchaseGatewaySupport reports availability. It is kept alongside the
     * fallback so that each kind is built at most once.
     */
    private DefaultPurchaseGateway defaultPurchaseGateway;

    /**
     * The purchase gateway used otherwise.
     */
    private FallbackPurchaseGateway fallbackPurchaseGateway;

    /**
     * Fixed at construction. Every lazily built service that needs host or Android access reads it
     * from here.
     */
    private final HostContext context;
    /**
     * Created once from the context, and handed only to Stats.
     */
    private final Storage storage;

    private WrapperContext(final HostContext context) {
        this.context = context;
        this.storage = StorageFactory.create(context);
        // Interstitials are initialized eagerly rather than lazily, so this runs during the first
        // getInstance call.
        com.solsalor.sdk.interstitial.Interstitials.initialize(context);
    }

    @Override
    public synchronized String getAppId() {
        // The ID is read again whenever the cached value is empty, so an empty read is retried on
        // the next call instead of being kept.
        if (StringUtil.isEmpty(this.appId)) {
            this.appId = AppIdReader.read(this.context.getAndroidContext());
        }

        return this.appId;
    }

    @Override
    public synchronized void onSessionStart(final Bundle params) {
        // Assumes the host object implements SessionListener; otherwise the cast throws
        // ClassCastException. The host hears the start before promotions, and getPromotions may
        // create the promotions service at this point.
        final SessionListener host = (SessionListener) this.context.getHost();

        host.onSessionStart(params);

        this.getPromotions().onSessionStart(params);
    }

    @Override
    public synchronized AdManager getAds() {
        if (this.ads == null) {
            // The DefaultAdManager is passed through ProxyFactory.create with the AdManager
            // interface and the context, and that result is what gets cached.
            this.ads = (AdManager) ProxyFactory.create(new DefaultAdManager(this.context),
                AdManager.class, this.context);
        }

        return this.ads;
    }

    @Override
    public synchronized void onSessionStop(final Bundle params) {
        // Mirrors onSessionStart: the host is notified first, then promotions, under the same cast
        // assumption.
        final SessionListener host = (SessionListener) this.context.getHost();

        host.onSessionStop(params);

        this.getPromotions().onSessionStop(params);
    }

    @Override
    public synchronized Connectivity getConnectivity() {
        if (this.connectivity == null) {
            this.connectivity = new DefaultConnectivity(this.context);
        }

        return this.connectivity;
    }

    @Override
    public synchronized Analytics getAnalytics() {
        if (this.analytics == null) {
            // Analytics gets its own ContextHelper; getMediator builds a separate one for the
            // unlocker bridge.
            this.analytics = new Analytics(this.context, this, new ContextHelper(this.context));
        }

        return this.analytics;
    }

    @Override
    public synchronized Settings getSettings() {
        if (this.settings == null) {
            this.settings = new Settings(this.context.getAndroidContext(), this.context.getSettingsSource());
        }

        return this.settings;
    }

    @Override
    public synchronized PurchaseGateway getPurchaseGateway() {
        PurchaseGateway gateway;

        // Availability is checked on every call, so the returned gateway can switch between the
        // default and fallback kinds if the answer changes. Each kind is still created at most
        // once.
        if (PurchaseGatewaySupport.isAvailable()) {
            // We have a purchase gateway
            if (this.defaultPurchaseGateway == null) {
                this.defaultPurchaseGateway = new DefaultPurchaseGateway();
            }
            gateway = this.defaultPurchaseGateway;
        } else {
            // No purchase gateway, use the fallback
            if (this.fallbackPurchaseGateway == null) {
                this.fallbackPurchaseGateway = new FallbackPurchaseGateway();
            }
            gateway = this.fallbackPurchaseGateway;
        }

        return gateway;
    }

    @Override
    public synchronized SessionManager getSessions() {
        if (this.sessions == null) {
            // Sessions, stats, analytics and the scheduler all receive this wrapper, so they can
            // reach sibling services through it.
            this.sessions = new SessionManager(this.context, this);
        }

        return this.sessions;
    }

    @Override
    public synchronized Stats getStats() {
        if (this.stats == null) {
            this.stats = new Stats(this.context, this, this.storage);
        }

        return this.stats;
    }

    @Override
    public synchronized Mediator getMediator() {
        if (mediator == null) {
            // Building the mediator calls getAds, which may create the ad manager first. The
            // intrinsic lock is reentrant, so this nested synchronized call does not block.
            final DataStoreBridge dataStoreBridge = new DataStoreBridge(
                getAds(), context.getConfiguration(), SdkRuntime.current(),
                new HostAdapter(context.getHost())
            );
            // The default mediator wraps the unlocker bridge, which in turn wraps the data-store
            // bridge. Calls therefore pass from mediator to unlocker to data-store bridge.
            final UnlockerBridge unlockerBridge = new UnlockerBridge(
                context, this, dataStoreBridge, new ContextHelper(context)
            );
            mediator = (Mediator)ProxyFactory.create(
                new DefaultMediator(unlockerBridge), Mediator.class, context
            );
        }

        return mediator;
    }

    @Override
    public synchronized DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DefaultDataStore(context.getAndroidContext(), context.getHost());
        }
        return dataStore;
    }

    @Override
    public synchronized Promotions getPromotions() {
        if (promotions == null) {
            // Promotions is built on the shared SystemEvents, the same instance that
            // getRemoteConfig hands to its refresher.
            promotions = (Promotions)ProxyFactory.create(
                new DefaultPromotions(getSystemEvents()), Promotions.class, context
            );
        }
        return promotions;
    }

    @Override
    public synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            // The loader receives this wrapper, and the refresher receives the shared
            // SystemEvents, so it observes the same event source as promotions.
            remoteConfig = new DefaultRemoteConfig(context, this,
                new RemoteConfigLoader(context, this),
                new ConfigRefresher(context, getSystemEvents()),
                new ConfigParser()
            );
        }
        return remoteConfig;
    }

    @Override
    public synchronized FeatureSet getFeatures() {
        if (featureSet == null) {
            // Each of the four feature parts is passed through ProxyFactory.create under its
            // interface before the FeatureSet is assembled. The two monitors share the Monitor
            // interface, and the two click features share ClickFeature.
            Monitor activityMonitor = (Monitor)ProxyFactory.create(
                new ActivityMonitor(context, this), Monitor.class, context
            );
            Monitor inputMonitor = (Monitor)ProxyFactory.create(
                new InputMonitor(context, this), Monitor.class, context
            );
            ClickFeature promoClicked = (ClickFeature)ProxyFactory.create(
                new PromoClickFeature(context, this), ClickFeature.class, context
            );
            ClickFeature linkClicked = (ClickFeature)ProxyFactory.create(
                new LinkClickFeature(context, this), ClickFeature.class, context
            );
            featureSet = new FeatureSet(activityMonitor, inputMonitor, promoClicked, linkClicked);
        }

        return featureSet;
    }

    @Override
    public synchronized DisplayInfo getDisplayInfo() {
        if (displayInfo == null) {
            // Display metrics are taken on the first call, and the resulting DisplayInfo is cached
            // from then on.
            displayInfo = new DisplayInfo(context.getAndroidContext().getResources().getDisplayMetrics());
        }

        return displayInfo;
    }

    @Override
    public synchronized TimerService getTimer() {
        if (timer == null) {
            timer = new TimerService();
        }
        return timer;
    }

    @Override
    public synchronized EventLogger getLogger() {
        if (logger == null) {
            logger = new EventLogger(context.getHost());
        }
        return logger;
    }

    @Override
    public synchronized DeviceIds getDeviceIds() {
        if (deviceIds == null) {
            deviceIds = new DeviceIds();
        }
        return deviceIds;
    }

    @Override
    public synchronized SystemEvents getSystemEvents() {
        if (systemEvents == null) {
            // Created on first use from whichever path asks first: promotions, remote config or a
            // direct call.
            systemEvents = new SystemEvents(context.getHost());
        }

        return systemEvents;
    }

    @Override
	public synchronized InstallTracker getInstallTracker() {
		if (installTracker == null) {
			installTracker = new DefaultInstallTracker(context);
		}

		return installTracker;
	}

    @Override
    public synchronized Scheduler getScheduler() {
        if (scheduler == null) {
            // The scheduler receives this wrapper and the context, like the other services built
            // with both.
            scheduler = new Scheduler(context, this);
        }
        return scheduler;
    }
}
