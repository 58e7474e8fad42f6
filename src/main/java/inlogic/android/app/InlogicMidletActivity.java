package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.solsalor.wrapper3.Wrapper;
import com.solsalor.wrapper3.WrapperContext;

import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CanvasSurfaceView;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Hosts a MIDlet. The MIDlet's class is named by the activity's meta-data {@value #MIDLET_META_DATA}
 * in the manifest. The activity shows the MIDlet's Canvas in a {@link CanvasSurfaceView} of the
 * virtual resolution the MIDlet registers, hands it keys (Back as -7) and touches, and drives the
 * MIDlet's life cycle: startApp on each resume (once the screen is unlocked), stopMusic and
 * pauseApp on each pause, screenWasLocked when the screen goes off. When the MIDlet quits
 * (notifyDestroyed) the activity finishes and the process ends, since the MIDlet keeps its state in
 * static fields.
 */
public class InlogicMidletActivity extends Activity implements SessionListener {

	/** Meta-data of this activity in the manifest: the class name of the MIDlet to run. */
	public static final String MIDLET_META_DATA = "MIDlet-1";
	/** The key code the Canvas gets for Back. */
	public static final int KEY_BACK = -7;

	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	/** Set by the MIDlet's constructor to keep the screen from staying on. */
	public static boolean bDisableWakeLock;
	public static String bundleStringExtra;
	public static Tracker gaTracker;

	private static final ArrayList<int[]> supportedResolutions = new ArrayList<int[]>();

	/** True from the screen going off until the user unlocks it. */
	public volatile boolean bScreenLocked;

	private MIDlet midlet;
	private Wrapper wrapper;
	private CanvasSurfaceView view;
	private HandlerThread handlerThread;
	private Handler handler;
	private boolean resumed;
	/** Resumed behind the lock screen: startApp waits for the unlock. */
	private boolean startPending;
	/** The MIDlet quit through notifyDestroyed. */
	private boolean midletDestroyed;

	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				bScreenLocked = true;
				midlet.screenWasLocked();
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				bScreenLocked = false;
				startIfPending();
			}
		}
	};

	/** Registers a virtual screen size the MIDlet draws on; the one nearest the display's shape is used. */
	public static void addSupportedResolution(int width, int height) {
		supportedResolutions.add(new int[] { width, height });
	}

	/** True when the app's heap may hold 64 MB or more. */
	public static boolean isDeviceWithGoodMemory() {
		return Runtime.getRuntime().maxMemory() >= 64L * 1024 * 1024;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		MIDlet.DEFAULT_ACTIVITY = this;
		wrapper = WrapperContext.getInstance(new HostContext(this, this));
		gaTracker = GoogleAnalytics.getInstance(this).getTracker(getString(sk.minotra.zombiechase3.androidopera.R.string.ga_trackingId));
		handlerThread = new HandlerThread("midlet-handler");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		midlet = createMidlet();

		int[] size = chooseResolution();
		view = new CanvasSurfaceView(this, size[0], size[1]);
		Canvas.canvasSurfaceView = view;
		setContentView(view);
		view.requestFocus();
		if (!bDisableWakeLock) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
		bScreenLocked = isKeyguardLocked();
	}

	/** Creates the MIDlet the manifest names. */
	private MIDlet createMidlet() {
		String name = null;
		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			name = meta == null ? null : meta.getString(MIDLET_META_DATA);
			if (name == null) {
				throw new IllegalStateException("no meta-data " + MIDLET_META_DATA + " in the manifest");
			}
			return (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create the MIDlet " + name, e);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The registered resolution nearest the display in shape, then in width; the display's own if none. */
	private int[] chooseResolution() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = Math.max(dm.widthPixels, dm.heightPixels);
		int h = Math.min(dm.widthPixels, dm.heightPixels);
		int[] best = { w, h };
		float bestRatio = Float.MAX_VALUE;
		for (int[] r : supportedResolutions) {
			float ratio = Math.abs((float) h / w - (float) r[1] / r[0]);
			if (ratio < bestRatio || ratio == bestRatio && Math.abs(w - r[0]) < Math.abs(w - best[0])) {
				best = r;
				bestRatio = ratio;
			}
		}
		return best;
	}

	private boolean isKeyguardLocked() {
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && km.isKeyguardLocked();
	}

	/** A session of the wrapper's services lasts while the activity is visible. */
	@Override
	protected void onStart() {
		super.onStart();
		wrapper.onSessionStart(getIntent().getExtras());
	}

	@Override
	protected void onStop() {
		super.onStop();
		wrapper.onSessionStop(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		Canvas c = view.getCanvas();
		if (c != null) {
			c.onDefaultActivityResume();
		}
		bScreenLocked = isKeyguardLocked();
		startPending = true;
		if (!bScreenLocked) {
			startIfPending();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !isKeyguardLocked()) {
			bScreenLocked = false;
			startIfPending();
		}
	}

	private void startIfPending() {
		if (!resumed || !startPending) {
			return;
		}
		startPending = false;
		try {
			midlet.callStartApp();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		startPending = false;
		midlet.callStopMusic();
		midlet.callPauseApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		handlerThread.quitSafely();
		if (isFinishing()) {
			if (!midletDestroyed) {
				try {
					midlet.callDestroyApp(true);
				} catch (MIDletStateChangeException e) {
					e.printStackTrace();
				}
			}
			Process.killProcess(Process.myPid());
		}
	}

	/** Called by MIDlet.notifyDestroyed: finishes the activity, which then ends the process. */
	public void notifyMidletDestroyed() {
		midletDestroyed = true;
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Canvas c = view.getCanvas();
		if (c == null || !c.onDefaultActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Keys go to the Canvas as their Android key codes, Back as -7; volume keys stay with the system. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isVolumeKey(keyCode)) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			view.sendKeyPressed(gameKey(keyCode));
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isVolumeKey(keyCode)) {
			return super.onKeyUp(keyCode, event);
		}
		view.sendKeyReleased(gameKey(keyCode));
		return true;
	}

	private static boolean isVolumeKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
	}

	private static int gameKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK ? KEY_BACK : keyCode;
	}

	/** The game view. */
	public View getDefaultView() {
		return view;
	}

	/** A Handler on a thread of its own (the game posts its sound effects to it). */
	public Handler getHandler() {
		return handler;
	}

	/** The wrapper's session start and stop reach the host here; the game keeps nothing for them. */
	public void onSessionStart(Bundle params) {
	}

	public void onSessionStop(Bundle params) {
	}
}
