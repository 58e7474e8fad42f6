/*
 * Runs as a foreground intent service that waits for the number of seconds in the EXTRA_SECONDS
 * int extra, then fires the free-trial expiry event through the wrapper's mediator. The wait polls
 * stopRequested about once per second. onDestroy sets that flag when the stored trial state reads
 * zero, so a destroy during the wait in that state ends the wait and skips the event.
 */
package com.solsalor.wrapper3;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;

import com.solsalor.shared.SharedKeys;

import inlogic.android.app.StoredValue;
import inlogic.android.app.MediatorEvent;

public final class WIntentService extends IntentService {

    public static final String EXTRA_SECONDS = "kiss";
    private boolean stopRequested = false;

    public WIntentService() {
        this(WIntentService.class.getSimpleName());
    }

    public WIntentService(final String name) {
        super(name);
    }

    private void waitSeconds(final long seconds) {
        // waits in one-second steps so that a stop request ends the wait early
        // For 5 seconds the deadline is now plus 5000 ms, checked about once per second.
        final long endTimeMillis = System.currentTimeMillis() + seconds * 1000;

        while (System.currentTimeMillis() < endTimeMillis) {
            if (this.stopRequested) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (final InterruptedException ex) {
            }
        }
    }

    private boolean isTrialExpired() {
        StoredValue trialInfo = SdkCore.getInstance().getPreferences().get(SharedKeys.TRIAL_STATE_KEY, StoredValue.NONE);
        // The trial counts as expired only when a stored value exists and its integer is zero; a
        // null lookup result reads as not expired.
        return trialInfo != null && trialInfo.getInteger().intValue() == 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isTrialExpired()) {
            this.stopRequested = true;
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // run as a foreground service
        startForeground(1, new Notification());

        // A missing extra defaults to 0, so nothing waits and no event fires. The int is widened
        // to long before seconds become milliseconds.
        long waitSeconds = intent.getIntExtra(WIntentService.EXTRA_SECONDS, 0);
        if (waitSeconds > 0) {
            waitSeconds(waitSeconds);
            if (!stopRequested) {
                // requireInstance throws IllegalStateException if no WrapperContext has been
                // created in this process.
                final Wrapper wrapper = WrapperContext.requireInstance();
                wrapper.getMediator().trigger(MediatorEvent.FREE_TRIAL_EXPIRY);
            }
        }
    }
}
