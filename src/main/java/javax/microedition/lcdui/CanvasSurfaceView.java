package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * The game view. The game paints into a screen buffer of the fixed virtual size (its
 * {@link Graphics} exists before the surface does); each paint is then scaled, keeping the aspect
 * ratio, onto the surface. Touches are mapped back into virtual-screen coordinates and handed, like
 * keys, to the shown {@link Canvas}.
 */
public class CanvasSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private final int virtualWidth;
	private final int virtualHeight;
	private final Bitmap screen;
	private final Graphics graphics;
	private volatile Displayable current;

	/** Held while painting and while the surface is used or changes. */
	private final Object paintLock = new Object();
	private boolean painting;
	private boolean surfaceReady;
	/** Where the virtual screen lies in the view. */
	private final Rect target = new Rect();
	private final Paint blitPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public CanvasSurfaceView(Context context, int virtualWidth, int virtualHeight) {
		super(context);
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		screen = Bitmap.createBitmap(virtualWidth, virtualHeight, Bitmap.Config.ARGB_8888);
		graphics = new Graphics(new android.graphics.Canvas(screen), virtualWidth, virtualHeight);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** The Graphics of the virtual screen, clipped to all of it; the same object for the whole run. */
	public Graphics getGraphics() {
		return graphics;
	}

	void setCurrent(Displayable d) {
		current = d;
	}

	/** The shown Canvas, or null. */
	public Canvas getCanvas() {
		Displayable d = current;
		return d instanceof Canvas ? (Canvas) d : null;
	}

	/** Paints c into the screen buffer on the caller's thread, then shows the buffer. */
	void paint(Canvas c) {
		synchronized (paintLock) {
			if (painting) {
				return;
			}
			painting = true;
			try {
				graphics.reset();
				c.paint(graphics);
			} finally {
				painting = false;
			}
			blit();
		}
	}

	private void blit() {
		if (!surfaceReady) {
			return;
		}
		SurfaceHolder holder = getHolder();
		android.graphics.Canvas sc = holder.lockCanvas();
		if (sc == null) {
			return;
		}
		try {
			sc.drawColor(Color.BLACK);
			sc.drawBitmap(screen, null, target, blitPaint);
		} finally {
			holder.unlockCanvasAndPost(sc);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		synchronized (paintLock) {
			float scale = Math.min((float) w / virtualWidth, (float) h / virtualHeight);
			int tw = Math.round(virtualWidth * scale);
			int th = Math.round(virtualHeight * scale);
			target.set((w - tw) / 2, (h - th) / 2, (w - tw) / 2 + tw, (h - th) / 2 + th);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (paintLock) {
			surfaceReady = true;
			blit();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (paintLock) {
			surfaceReady = false;
		}
	}

	/** Hides the system bars (full screen) or shows them. */
	void setFullScreen(final boolean fullScreen) {
		post(new Runnable() {
			public void run() {
				setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0);
			}
		});
	}

	/** Hands a key press (an Android key code, or the game's own code) to the shown Canvas. */
	public void sendKeyPressed(int keyCode) {
		Canvas c = getCanvas();
		if (c != null) {
			c.keyPressed(keyCode);
		}
	}

	public void sendKeyReleased(int keyCode) {
		Canvas c = getCanvas();
		if (c != null) {
			c.keyReleased(keyCode);
		}
	}

	/** Each pointer is pressed, dragged and released by its id; a cancel releases all of them. */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Canvas c = getCanvas();
		if (c == null) {
			return true;
		}
		int time = (int) e.getEventTime();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {
			int i = e.getActionIndex();
			c.pointerPressed(toVirtualX(e.getX(i)), toVirtualY(e.getY(i)), e.getPointerId(i));
			break;
		}
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < e.getPointerCount(); i++) {
				c.pointerDragged(toVirtualX(e.getX(i)), toVirtualY(e.getY(i)), e.getPointerId(i), time);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			int i = e.getActionIndex();
			c.pointerReleased(toVirtualX(e.getX(i)), toVirtualY(e.getY(i)), e.getPointerId(i), time);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < e.getPointerCount(); i++) {
				c.pointerReleased(toVirtualX(e.getX(i)), toVirtualY(e.getY(i)), e.getPointerId(i), time);
			}
			break;
		}
		return true;
	}

	private int toVirtualX(float x) {
		return target.width() == 0 ? (int) x : (int) ((x - target.left) * virtualWidth / target.width());
	}

	private int toVirtualY(float y) {
		return target.height() == 0 ? (int) y : (int) ((y - target.top) * virtualHeight / target.height());
	}
}
