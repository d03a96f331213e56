package com.alsalio.wormfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README.md, "Start"): GameMIDlet on a portrait display of the given size, played from
 * steps on standard input, one a line; after each, one line on standard output: the step and what
 * is shown. The host's part only (Host: display, sensor, media, surface, looper; here: dialogs,
 * started activities, sent intents); the app's classes decide the rest. The app's own output goes
 * to standard error. main runs play through JUnit so that Robolectric sets up its sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		System.setProperty("play.args", String.join(" ", args));
		System.setOut(System.err);
		Result result = new JUnitCore().run(Request.method(Play.class, "play"));
		for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static final String END = "\0";
	final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
	final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
	final StringBuilder sent = new StringBuilder();
	ActivityController<GameMIDlet> app;
	ActivityController<? extends Activity> shown; // an activity the app started, shown in its place

	/** The launch, with the stand-in servers of stubs/servers running. */
	static ActivityController<GameMIDlet> launch(int w, int h, boolean sensor) {
		standins.ScoreServer.start();
		standins.AdServer.start();
		return Host.launch(w, h, sensor);
	}

	@Test
	public void play() throws Exception {
		String[] args = System.getProperty("play.args").split(" ");
		String[] size = args[0].split("x");
		app = launch(Integer.parseInt(size[0]), Integer.parseInt(size[1]), !args[args.length - 1].equals("--no-sensor"));
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) lines.add(line.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			Host.waitUntil(Long.MAX_VALUE / 2, () -> host() || !lines.isEmpty());
			String line = lines.take();
			if (line == END) break;
			if (line.isEmpty() || line.startsWith("#")) continue;
			try {
				if (!step(line)) sent.append(" (not done)");
			} catch (Exception e) {
				out.println(line + " -> crashed: " + e); // the trace follows on standard error
				throw e;
			}
			Host.waitUntil(50, this::host);
			out.println(line + " -> " + shown() + sent);
			sent.setLength(0);
		}
		System.exit(0); // the app's threads keep running
	}

	static final String NUMBER = " -?\\d*\\.?\\d+";
	static final String STEPS = "tap \\d+ \\d+|key back|tilt" + NUMBER + NUMBER + NUMBER + "|wait \\d+|shot .+|type .+|button (ok|yes|no)";

	/** Does one step as the device would; false where it can't (no such step, no dialog, ...). */
	boolean step(String line) throws Exception {
		String[] a = line.split(" ");
		String rest = line.substring(line.indexOf(' ') + 1);
		Activity top = top();
		Dialog dialog = dialog();
		if (top == null || !line.matches(STEPS)) return false;
		switch (a[0]) {
		case "tap":
			if (dialog != null) return false;
			Host.tap(top, Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			return true;
		case "key":
			if (dialog == null) Host.back(top);
			else {
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			return true;
		case "tilt":
			if (top.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) return false;
			Host.tilt(top, Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
			return true;
		case "wait":
			Host.waitUntil(Long.parseLong(a[1]), this::host);
			return true;
		case "shot":
			shot(top, dialog, rest);
			return true;
		case "type":
			EditText field = dialog == null ? null : find(dialog.getWindow().getDecorView(), EditText.class);
			if (field == null) return false;
			field.append(rest);
			return true;
		case "button":
			int which = a[1].equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
			if (!(dialog instanceof AlertDialog) || ((AlertDialog) dialog).getButton(which) == null) return false;
			((AlertDialog) dialog).getButton(which).performClick();
			return true;
		}
		return false;
	}

	/**
	 * Android's part between steps: an activity the app starts is shown in its place (the app
	 * paused) until it finishes; other intents are printed; a finished app is closed. Returns
	 * false, so that it can be the condition of Host.waitUntil.
	 */
	boolean host() {
		for (Intent intent; (intent = shadowOf(app.get()).getNextStartedActivity()) != null;) {
			if (intent.getComponent() == null) {
				sent.append(" (sent " + intent.getAction() + " " + intent.getDataString() + ")");
				continue;
			}
			try {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				app.pause().stop();
				shown = Robolectric.buildActivity(cls, intent).setup();
			} catch (ClassNotFoundException e) {
				sent.append(" (sent " + intent + ")");
			}
		}
		if (shown != null && shown.get().isFinishing()) {
			shown.pause().stop().destroy();
			shown = null;
			app.restart().resume();
		}
		if (app.get().isFinishing() && !app.get().isDestroyed()) app.pause().stop().destroy();
		return false;
	}

	Activity top() {
		return shown != null ? shown.get() : app.get().isFinishing() ? null : app.get();
	}

	/** The dialog shown last that is still open. */
	static Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) return dialogs.get(i);
		return null;
	}

	String shown() {
		Dialog dialog = dialog();
		if (dialog != null) {
			CharSequence title = shadowOf(dialog).getTitle();
			TextView message = dialog.findViewById(android.R.id.message);
			return "dialog \"" + (title != null && title.length() > 0 ? title : message != null ? message.getText() : "") + "\"";
		}
		View view = top() == null ? null : Host.content(top());
		return top() == null ? "finished" : view == null ? "nothing" : view.getClass().getSimpleName();
	}

	/** What the screen shows, an open dialog drawn centred over it. */
	static void shot(Activity top, Dialog dialog, String name) throws Exception {
		Bitmap bitmap = Host.shot(top).copy(Bitmap.Config.ARGB_8888, true);
		if (dialog != null) {
			View decor = dialog.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			canvas.drawARGB(150, 0, 0, 0);
			canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2, (bitmap.getHeight() - decor.getHeight()) / 2);
			decor.draw(canvas);
		}
		File path = new File(name).isAbsolute() ? new File(name) : new File(System.getProperty("play.dir", "."), name);
		try (FileOutputStream file = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
	}

	static <T extends View> T find(View view, Class<T> cls) {
		if (cls.isInstance(view)) return cls.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), cls);
			if (found != null) return found;
		}
		return null;
	}
}
