package com.alsalio.wormfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.taltavik.Constants;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part, for the tests and the start: a display of the given size, an accelerometer
 * if asked for, media info for the raw tracks, a drawing surface for SurfaceView, and the main
 * looper kept running while the app's own threads work. The app's classes decide the rest.
 */
public class Host {
	/** What the screen shows while a SurfaceView is the content: its last posted frame. */
	public static Bitmap screen;
	public static int width, height;

	public static ActivityController<GameMIDlet> launch(int w, int h, boolean accelerometer) {
		width = w;
		height = h;
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-port-mdpi");
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		GameMIDlet.musicEnabled = true;
		ActivityController<GameMIDlet> controller = Robolectric.buildActivity(GameMIDlet.class);
		if (accelerometer) {
			SensorManager sensors = (SensorManager) controller.get().getSystemService(Activity.SENSOR_SERVICE);
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		return controller.setup();
	}

	/** Ends the app's own loops (menu duck, game thread), so none outlives its test. */
	public static void stop(GameMIDlet app) {
		app.freeMenu();
		app.freeCanvas();
	}

	/**
	 * Waits for the game threads that earlier tests stopped to end: one stopped during its load
	 * sleep still loads the game and starts its music when the sleep ends.
	 */
	public static void awaitGameThreads() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement frame : t.getStackTrace())
				if (frame.getClassName().endsWith(".MyCanvas")) {
					try {
						t.join(6000);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					break;
				}
	}

	/**
	 * Waits (at most 30 s) for the ad downloads of apps that earlier tests launched to end: one
	 * still running puts its ad into the ads of the app launched now (AdManager's statics). A
	 * provider's own load thread, which AdManager leaves behind on a time-out, is not waited for.
	 */
	public static void awaitAdThreads() {
		long end = System.currentTimeMillis() + 30000;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			boolean download = false;
			for (StackTraceElement frame : t.getStackTrace()) {
				if (frame.getMethodName().equals("downloadAdByName")) {
					download = false;
					break;
				}
				download |= frame.getClassName().startsWith("com.taltavik.admanager.AdManager");
			}
			if (download) {
				try {
					t.join(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/** Reads a field of an app object by name, for placing touches where the app drew things. */
	public static Object field(Object target, String name) {
		try {
			java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper run the app's posted work until the condition holds. */
	public static boolean waitUntil(long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			sleep(10);
		}
	}

	public static void run(long ms) {
		waitUntil(ms, () -> false);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The view that fills the activity's content. */
	public static View content(Activity activity) {
		ViewGroup root = activity.findViewById(android.R.id.content);
		return root.getChildCount() == 0 ? null : root.getChildAt(root.getChildCount() - 1);
	}

	/** A touch at screen pixels (x, y): down, then up, to the view the activity shows. */
	public static void tap(Activity activity, int x, int y) {
		View view = content(activity);
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** BACK as the system delivers it: to the focused view, then to the activity. */
	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends an accelerometer reading (m/s^2) to the listeners the app registered. */
	public static void tilt(Activity activity, float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).build());
	}

	/** What the screen shows now: the game surface's last frame, or the content view drawn. */
	public static Bitmap shot(Activity activity) {
		View view = content(activity);
		if (view instanceof SurfaceView) {
			synchronized (Host.class) {
				return screen.copy(Bitmap.Config.ARGB_8888, false);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (view != null) activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour at design-independent screen pixel (x, y) of a shot. */
	public static int pixel(Activity activity, int x, int y) {
		return shot(activity).getPixel(x, y);
	}

	/** The activity that Constants (and so the ad library) was given. */
	public static Activity appActivity() {
		return (Activity) Constants.context;
	}

	/**
	 * SurfaceView with a surface that is valid and a canvas over a bitmap of the display size;
	 * each posted frame becomes what the screen shows.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowGameSurface extends ShadowSurfaceView {
		private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			// Robolectric's native Surface over a SurfaceTexture is never valid; this one is.
			final Surface surface = new Surface() {
				@Override
				public boolean isValid() {
					return true;
				}
			};
			Bitmap frame;

			@Override
			public Surface getSurface() {
				return surface;
			}

			@Override
			public Canvas lockCanvas() {
				frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				synchronized (Host.class) {
					new Canvas(screen).drawBitmap(frame, 0, 0, null);
				}
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
