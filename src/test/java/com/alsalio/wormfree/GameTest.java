package com.alsalio.wormfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game on each of the six layouts, run by MyCanvas's own thread as the app starts it (sound
 * prompt, Play, loading screen): steering three ways, eating, levels, enemies, death, the
 * game-over overlay, the pause menu and the host's pause; then the hit boxes and rules those rest on.
 * The screen is the layout's design size, so screen pixels are design pixels.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameTest {
	@Parameters(name = "{2}")
	public static Collection<Object[]> sizes() {
		// w, h, layout, worm speed, enemy speed, pause band {y0, y1, column edges x0..x3},
		// game-over restart and quit boxes {x0, y0, x1, y1} as a touch on the screen hits them,
		// y of the top name and of the score on the overlay
		return Arrays.asList(new Object[][] {
				{ 240, 320, "QVGA", 4, 1, new int[] { 120, 200, 0, 80, 160, 240 }, new int[] { 20, 215, 120, 300 },
						new int[] { 120, 215, 220, 300 }, 45, 100 },
				{ 320, 480, "HVGA", 5, 2, new int[] { 190, 290, 0, 106, 212, 320 }, new int[] { 20, 320, 160, 460 },
						new int[] { 160, 320, 300, 460 }, 65, 145 },
				{ 480, 800, "WVGA", 8, 2, new int[] { 300, 500, 0, 160, 320, 480 }, new int[] { 20, 540, 241, 761 },
						new int[] { 242, 540, 461, 761 }, 120, 240 },
				{ 480, 854, "WVGA_854", 8, 2, new int[] { 327, 527, 0, 160, 320, 480 }, new int[] { 20, 540, 241, 761 },
						new int[] { 242, 540, 461, 761 }, 120, 240 },
				{ 720, 1280, "WXGA_720", 12, 3, new int[] { 515, 765, 0, 240, 480, 720 }, new int[] { 60, 860, 360, 1200 },
						new int[] { 361, 860, 660, 1200 }, 180, 390 },
				{ 800, 1280, "WXGA", 12, 3, new int[] { 515, 750, 60, 280, 520, 740 }, new int[] { 100, 860, 400, 1200 },
						new int[] { 401, 860, 700, 1200 }, 180, 390 } });
	}

	final int w, h, speed, enemySpeed, nameY, scoreY;
	final String layout;
	final int[] band, restart, quit;
	ActivityController<GameMIDlet> controller;
	GameMIDlet app;
	View canvas;
	final List<MediaPlayer> players = new ArrayList<>();

	public GameTest(int w, int h, String layout, int speed, int enemySpeed, int[] band, int[] restart, int[] quit,
			int nameY, int scoreY) {
		this.w = w;
		this.h = h;
		this.layout = layout;
		this.speed = speed;
		this.enemySpeed = enemySpeed;
		this.band = band;
		this.restart = restart;
		this.quit = quit;
		this.nameY = nameY;
		this.scoreY = scoreY;
	}

	@Before
	public void start() {
		Host.awaitGameThreads();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameMIDlet.xValue = GameMIDlet.yValue = 0;
	}

	@After
	public void stop() {
		if (app != null) Host.stop(app);
	}

	/** Launches, answers yes to sound, taps Play; shows the loading screen, then play with music. */
	void play(boolean accelerometer) {
		controller = Host.launch(w, h, accelerometer);
		app = controller.get();
		Host.tap(app, 10, h - 10);
		View menu = Host.content(app);
		Bitmap button = (Bitmap) Host.field(menu, "buttonImage");
		Host.tap(app, w / 2, (Integer) Host.field(menu, "buttonY") + button.getHeight() / 2);
		canvas = Host.content(app);
		assertEquals("com.alsalio.wormfree." + layout + ".MyCanvas", canvas.getClass().getName());
		assertTrue(Host.waitUntil(2000, () -> app.isLoadingScreen && drawn(app.loadingImage, 0, 0) > 0.9));
		assertEquals(0, playingTracks());
		assertTrue(Host.waitUntil(9000, () -> screen() == 0 && !app.isLoadingScreen && playingTracks() == 1));
		assertTrue(Host.waitUntil(1000, () -> drawn((Bitmap) get("Ted", "backgroundImage"), 0, 0) > 0.5));
	}

	@Test
	public void tiltSteersAWormThatEatsLevelsUpMeetsAnEnemyAndEndsOnTheGameOverOverlay() {
		play(true);
		Object worm = player();
		int left = at(worm).left, top = at(worm).top;
		Host.tap(app, left + w / 4, top); // with an accelerometer a touch does not steer
		Host.run(100);
		assertEquals(left, at(worm).left);
		Host.tilt(app, -4f, 0f, 9f); // leaning right
		assertTrue(Host.waitUntil(10000, () -> keepEnemiesAway() && at(worm).left >= left + 3 * speed));
		assertEquals(top, at(worm).top);
		assertEquals(90f, (Float) get("Ted", "playerAngle"), 0.01f);
		assertTrue(Host.waitUntil(20000, () -> keepEnemiesAway() && at(worm).right == w)); // and there it stays, at the wall

		Object firstSpawn = only(sprites(2004));
		assertEquals(3000, Host.field(firstSpawn, "contextValue"));
		Set<Object> spawns = new HashSet<>(sprites(2004));
		int score = (Integer) get("Ted", "playerScore");
		Object food = sprites(100).get(0);
		eat(food);
		assertEquals(score + 100, get("Ted", "playerScore"));
		assertTrue(shadowOf(GameMIDlet.soundPool).wasResourcePlayed(R.raw.eat));
		Bitmap collect = ((Bitmap[]) get("EffectLoader", "collect"))[0];
		assertTrue(effects(collect).stream().anyMatch(s -> at(s).left == at(food).left && at(s).top == at(food).top));
		Bitmap grow = ((Bitmap[]) get("EffectLoader", "grow"))[0];
		for (int level; (level = (Integer) get("Ted", "_iNumLevel")) < 7;) {
			List<Object> grows = effects(grow);
			for (Object f : sprites(100))
				eat(f);
			assertEquals(level + 1, get("Ted", "_iNumLevel"));
			// Each new food grows out of an effect centred on it (one may land on the worm, eaten).
			List<Object> grown = effects(grow);
			grown.removeAll(grows);
			assertEquals(level + 1 < 5 ? 3 : 4, grown.size());
			List<Object> foods = sprites(100);
			assertEquals(foods.size(), get("Ted", "foodCount"));
			for (Object f : foods)
				assertTrue(grown.stream().anyMatch(s -> at(s).left == at(f).left + (at(f).right - at(f).left) / 2 - grow.getWidth() / 2
						&& at(s).top == at(f).top + (at(f).bottom - at(f).top) / 2 - grow.getHeight() / 2));
			List<Object> added = sprites(2004).stream().filter(s -> !spawns.contains(s)).collect(Collectors.toList());
			assertEquals(level + 1 == 7 ? 1 : 0, added.size());
			spawns.addAll(added);
		}

		// The level's enemy comes out of its spawn effect, where the effect was (level 7's is held).
		RECT spawnedAt = new RECT(at(firstSpawn));
		assertTrue(Host.waitUntil(20000, () -> holdSpawns(firstSpawn) && !enemies().isEmpty()));
		assertFalse(sprites(2004).contains(firstSpawn));
		Object enemy = only(enemies());
		assertEquals(3000, Host.field(enemy, "m_iID"));
		assertTrue(Math.abs(at(enemy).left - spawnedAt.left) <= 10 * enemySpeed);
		assertTrue(Math.abs(at(enemy).top - spawnedAt.top) <= 10 * enemySpeed);
		// It moves diagonally at the layout's speed, counting frames towards its next turn.
		int count = (Integer) Host.field(enemy, "contextValue"), x = at(enemy).left, y = at(enemy).top;
		assertTrue(Host.waitUntil(10000, () -> (Integer) Host.field(enemy, "contextValue") >= count + 3));
		assertTrue(Host.waitUntil(10000, () -> at(enemy).left != x && at(enemy).top != y));
		assertEquals(enemySpeed, Math.abs(vel(enemy).x));
		assertEquals(enemySpeed, Math.abs(vel(enemy).y));

		// Touching it kills the worm, heading right.
		assertTrue(Host.waitUntil(2000, () -> {
			move(enemy, at(worm).left, at(worm).top);
			return (Boolean) get("Ted", "dead");
		}));
		assertTrue(shadowOf(GameMIDlet.soundPool).wasResourcePlayed(R.raw.die));
		Object death = only(sprites(2003));
		assertSame(get("EffectLoader", "playerDie_r"), frames(death));
		assertEquals(at(worm).left, at(death).left);
		assertEquals(at(worm).top, at(death).top);

		// When the death effect ends: the overlay with the score and the top name, and the score
		// saved as the new top score.
		Bitmap overlay = (Bitmap) get("MyCanvas", "gameoverImage");
		assertTrue(Host.waitUntil(5000, () -> (Boolean) Host.field(canvas, "gameover") && drawn(overlay, 0, 0) > 0.8));
		Bitmap shot = Host.shot(app);
		int glyph = MyFont.stringHeight(), finalScore = (Integer) get("Ted", "playerScore");
		assertTrue(finalScore >= 2000);
		assertTrue(textIn(shot, overlay, scoreY, glyph, String.valueOf(finalScore).length()));
		assertTrue(textIn(shot, overlay, nameY, glyph, "Player".length()));
		assertEquals(finalScore, GameMIDlet.topScore);
		assertEquals(finalScore, app.getPreferences(0).getInt("topScore", 0));
		assertEquals(0, screen());
	}

	@Test
	public void pauseIconAndBackOpenThePauseMenuWhoseButtonsResumeRestartAndQuit() {
		play(true);
		Bitmap icon = (Bitmap) get("MyCanvas", "pauseImage");
		Runnable pauseIcon = () -> Host.tap(app, w - 3 - icon.getWidth() / 2, 5 + icon.getHeight() / 2);
		pauseIcon.run();
		assertPauseMenu();
		assertTrue(shadowOf(GameMIDlet.soundPool).wasResourcePlayed(R.raw.select));
		Host.back(app);
		assertPlaying();
		Host.back(app);
		assertPauseMenu();
		tapButton(0);
		assertPlaying();

		eat(sprites(100).get(0));
		pauseIcon.run();
		assertPauseMenu();
		tapButton(1);
		// The level starts over behind the loading screen, before a new food can land on the worm.
		assertTrue(Host.waitUntil(6000, () -> app.isLoadingScreen && (Integer) get("Ted", "playerScore") == 0
				&& sprites(100).size() == 3));
		assertEquals(1, get("Ted", "_iNumLevel"));
		// The host pauses the activity while the level loads: the game comes up on the pause menu.
		controller.pause();
		assertTrue(Host.waitUntil(6000, () -> !app.isLoadingScreen && !app.waitUIThread));
		assertEquals(201, screen());
		assertEquals(0, playingTracks());
		controller.resume();
		assertPauseMenu();
		tapButton(0);
		assertPlaying();

		// The host pauses the activity: the pause menu, and the game stands still until resumed.
		controller.pause();
		assertEquals(201, screen());
		assertTrue((Boolean) Host.field(canvas, "pause"));
		assertEquals(0, playingTracks());
		assertFalse((Boolean) Host.field(canvas, "runningLoop"));
		controller.resume();
		assertSame(canvas, Host.content(app));
		assertPauseMenu();

		// Quit: no ad is ready, so the menu comes straight back.
		tapButton(2);
		assertTrue(Host.content(app).getClass().getName().endsWith(layout + ".MenuCanvas"));
	}

	@Test
	public void touchSteersTheWormWhereThereIsNoAccelerometer() {
		play(false);
		assertFalse(GameMIDlet.accelerometerSupported);
		Object worm = player();
		int left = at(worm).left, top = at(worm).top;
		Host.tap(app, left + w / 4, top); // a point to the right, level with the worm
		assertTrue(Host.waitUntil(10000, () -> keepEnemiesAway() && at(worm).left >= left + 3 * speed));
		assertEquals(top, at(worm).top);
		assertEquals(90f, (Float) get("Ted", "playerAngle"), 0.01f);
		// It keeps going that way, to a food waiting at the right edge.
		Object food = sprites(100).get(0);
		int foodX = w - (at(food).right - at(food).left);
		assertTrue(Host.waitUntil(20000, () -> {
			move(food, foodX, top);
			return keepEnemiesAway() && (Integer) get("Ted", "playerScore") == 100;
		}));
	}

	@Test
	public void linesSentToPort4444SteerTheWorm() {
		play(true);
		send(""); // a client that sends no line, then a line that is not "x,y,z,": the port stays open
		send("left\n");
		Object worm = player();
		int left = at(worm).left, top = at(worm).top;
		assertTrue(Host.waitUntil(10000, () -> {
			if (GameMIDlet.yValue != 6.5) send("0,6.5,9.75,\n");
			return keepEnemiesAway() && at(worm).top >= top + 3 * speed;
		}));
		assertEquals(0.0, GameMIDlet.xValue, 0);
		assertEquals(9.75, GameMIDlet.zValue, 0);
		assertEquals(left, at(worm).left);
		assertEquals(180f, Math.abs((Float) get("Ted", "playerAngle")), 0.01f);
	}

	/**
	 * With the host's pause holding the game still: food per level, the enemy schedule and kinds,
	 * EnemyLoader's turns, the death effect by heading; then where the pause menu and the
	 * game-over overlay take their touches.
	 */
	@Test
	public void foodEnemiesAndDeathFollowTheRulesAndTheMenusTakeTouchesOnTheirButtons() {
		play(true);
		controller.pause();
		assertTrue(Host.waitUntil(1000, () -> !app.waitUIThread));

		int[][] foodPerLevel = { { 1, 3 }, { 4, 3 }, { 5, 4 }, { 10, 5 }, { 29, 8 }, { 30, 9 }, { 31, 9 }, { 39, 9 },
				{ 40, 10 }, { 75, 13 } };
		for (int[] lf : foodPerLevel) {
			put("Ted", "_iNumLevel", lf[0]);
			List<Object> before = sprites(100);
			call("Ted", "addFoods");
			List<Object> wave = sprites(100);
			wave.removeAll(before);
			assertEquals("level " + lf[0], lf[1], wave.size());
			assertEquals(wave.size(), wave.stream().map(f -> Host.field(f, "m_pBitmap")).distinct().count());
		}
		for (int level = 1; level <= 80; level++) {
			put("Ted", "_iNumLevel", level);
			int before = sprites(2004).size();
			call("Ted", "addEnemies");
			boolean named = level == 1 || level == 7 || level == 15 || level == 25 || level >= 40 && level % 10 == 0;
			assertEquals("level " + level, named ? 1 : 0, sprites(2004).size() - before);
		}
		int[][] kinds = { { 1, 3000 }, { 7, 3002, 3003 }, { 15, 3000, 3002, 3003 }, { 25, 3001, 3003 },
				{ 40, 3000, 3001, 3002, 3003 } };
		for (int[] k : kinds) {
			put("Ted", "_iNumLevel", k[0]);
			Set<Object> seen = new HashSet<>();
			for (int i = 0; i < 300; i++)
				seen.add(call("Ted", "getEnemyID"));
			assertEquals("level " + k[0], Arrays.stream(k).skip(1).boxed().collect(Collectors.toSet()), seen);
		}

		// EnemyLoader: 3000 turns at random and 3002 too (or towards the worm) every 100 frames,
		// 3001 heads for the worm every 100, 3003 for the first food every 150; walls bounce.
		int v = enemySpeed;
		Object worm = player();
		move(worm, w / 2, h / 2);
		Object e;
		for (int id : new int[] { 3000, 3002 }) {
			e = enemy(id, 40, 40);
			assertEquals(v, vel(e).x);
			assertEquals(v, vel(e).y);
			set(e, "contextValue", 98);
			update(e);
			assertEquals(99, Host.field(e, "contextValue"));
			assertEquals(40 + v, at(e).left);
			Set<String> turns = new HashSet<>();
			for (int i = 0; i < 200; i++) {
				move(e, 40, 40);
				vel(e).x = vel(e).y = v;
				set(e, "contextValue", 99);
				update(e);
				assertEquals(0, Host.field(e, "contextValue"));
				turns.add(vel(e).x + "," + vel(e).y);
			}
			assertEquals(new HashSet<>(Arrays.asList(v + "," + v, -v + "," + v, v + "," + -v, -v + "," + -v)), turns);
		}
		e = enemy(3001, w / 2 + w / 8, h / 2 + h / 8);
		set(e, "contextValue", 99);
		update(e);
		assertEquals(-v, vel(e).x);
		assertEquals(-v, vel(e).y);
		move(sprites(100).get(0), w / 4, h / 4);
		e = enemy(3003, w / 2, h / 2);
		set(e, "contextValue", 99);
		update(e);
		assertEquals(v, vel(e).x);
		set(e, "contextValue", 149);
		update(e);
		assertEquals(-v, vel(e).x);
		assertEquals(-v, vel(e).y);
		e = enemy(3000, w, 100);
		update(e);
		assertEquals(-v, vel(e).x);
		assertEquals(w, at(e).right);

		// The death effect faces the way the worm went; up and left ones sit 13 px back.
		Object[][] headings = { { 0f, "playerDie_u", 0, -13 }, { 90f, "playerDie_r", 0, 0 },
				{ 180f, "playerDie_d", 0, 0 }, { -90f, "playerDie_l", -13, 0 } };
		for (Object[] hd : headings) {
			put("Ted", "playerAngle", hd[0]);
			call("Actor", "createEffect", 2003, 100, 200);
			List<Object> all = sprites();
			Object effect = all.get(all.size() - 1);
			assertEquals(2003, Host.field(effect, "m_iID"));
			assertSame(get("EffectLoader", (String) hd[1]), frames(effect));
			assertEquals(100 + (Integer) hd[2], at(effect).left);
			assertEquals(200 + (Integer) hd[3], at(effect).top);
		}
		call("Ted", "restartLevel");

		// The pause menu's three columns take touches across its band only.
		int midY = (band[0] + band[1]) / 2, resumeX = (band[2] + band[3]) / 2, restartX = (band[3] + band[4]) / 2;
		assertEquals("resume", pauseMenuTap(resumeX, midY));
		assertEquals("resume", pauseMenuTap(resumeX, band[0] + 5));
		assertEquals("resume", pauseMenuTap(resumeX, band[1] - 5));
		assertEquals("restart", pauseMenuTap(restartX, midY));
		assertEquals("none", pauseMenuTap(resumeX, band[0] - 20));
		assertEquals("none", pauseMenuTap(resumeX, band[1] + 20));
		// The game-over overlay's Restart takes touches across its width, then Quit its own.
		int overY = (restart[1] + restart[3]) / 2;
		assertEquals("restart", gameOverTap(restart[0] + 10, overY));
		assertEquals("restart", gameOverTap(restart[2] - 10, overY));
		assertEquals("quit", gameOverTap((quit[0] + quit[2]) / 2, (quit[1] + quit[3]) / 2));
	}

	// ---- the pause menu and game-over overlay, one touch at a time on a still game

	String pauseMenuTap(int x, int y) {
		set(canvas, "pause", true);
		set(canvas, "gameover", false);
		set(canvas, "currentScreen", 201);
		return outcome(x, y);
	}

	String gameOverTap(int x, int y) {
		set(canvas, "pause", false);
		set(canvas, "gameover", true);
		set(canvas, "currentScreen", 0);
		return outcome(x, y);
	}

	String outcome(int x, int y) {
		set(canvas, "isRestart", false);
		Host.tap(app, x, y);
		set(canvas, "runningLoop", false);
		assertTrue(Host.waitUntil(1000, () -> !app.waitUIThread));
		if (Host.content(app) != canvas) return "quit";
		if (screen() == 202) return "restart";
		if (screen() == 0 && !(Boolean) Host.field(canvas, "pause") && !(Boolean) Host.field(canvas, "gameover"))
			return "resume";
		return "none";
	}

	void tapButton(int column) {
		Host.tap(app, (band[2 + column] + band[3 + column]) / 2, (band[0] + band[1]) / 2);
	}

	void assertPauseMenu() {
		Bitmap menu = (Bitmap) get("MyCanvas", "pauseMenuImage");
		assertEquals(201, screen());
		assertTrue((Boolean) Host.field(canvas, "pause"));
		assertEquals(0, playingTracks());
		assertTrue(Host.waitUntil(1000, () -> drawn(menu, w / 2 - menu.getWidth() / 2, h / 2 - menu.getHeight() / 2) > 0.9));
	}

	void assertPlaying() {
		assertEquals(0, screen());
		assertFalse((Boolean) Host.field(canvas, "pause"));
		// The game thread starts the music just after it shows the game screen.
		assertTrue(Host.waitUntil(1000, () -> playingTracks() == 1));
		Object worm = player();
		int left = at(worm).left;
		Host.tilt(app, left > w / 2 ? 4f : -4f, 0f, 9f); // towards the wider side
		assertTrue(Host.waitUntil(10000, () -> keepEnemiesAway() && at(worm).left != left));
		Host.tilt(app, 0f, 0f, 9.8f);
	}

	// ---- the layout's game through its statics

	Class<?> type(String name) {
		try {
			return Class.forName("com.alsalio.wormfree." + layout + "." + name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	Field staticField(String type, String name) throws NoSuchFieldException {
		Field f = type(type).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	Object get(String type, String name) {
		try {
			return staticField(type, name).get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void put(String type, String name, Object value) {
		try {
			staticField(type, name).set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object target, String name, Object value) {
		try {
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a static method of the layout's class whose parameters are all ints. */
	Object call(String type, String name, int... args) {
		try {
			Class<?>[] params = new Class<?>[args.length];
			Arrays.fill(params, int.class);
			Method m = type(type).getDeclaredMethod(name, params);
			m.setAccessible(true);
			return m.invoke(null, Arrays.stream(args).boxed().toArray());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int screen() {
		return (Integer) get("MyCanvas", "currentScreen");
	}

	Object player() {
		return get("Ted", "playerSprite");
	}

	List<Object> sprites() {
		return new ArrayList<Object>((Vector<?>) Host.field(get("Ted", "_pGame"), "m_vSprite"));
	}

	List<Object> sprites(int id) {
		return sprites().stream().filter(s -> (Integer) Host.field(s, "m_iID") == id).collect(Collectors.toList());
	}

	List<Object> enemies() {
		return sprites().stream().filter(s -> (Integer) Host.field(s, "m_iID") / 1000 == 3).collect(Collectors.toList());
	}

	/** Effect sprites showing the given frame first: the collect or the grow effect. */
	List<Object> effects(Bitmap first) {
		return sprites(2000).stream().filter(s -> frames(s)[0] == first).collect(Collectors.toList());
	}

	static Object only(List<Object> list) {
		assertEquals(1, list.size());
		return list.get(0);
	}

	static RECT at(Object sprite) {
		return (RECT) Host.field(sprite, "m_rcPosition");
	}

	static POINT vel(Object sprite) {
		return (POINT) Host.field(sprite, "m_ptVelocity");
	}

	static Bitmap[] frames(Object sprite) {
		return ((ImageSet) Host.field(sprite, "imageSet")).stateFrames[0];
	}

	static void move(Object sprite, int x, int y) {
		try {
			Method m = sprite.getClass().getDeclaredMethod("SetPosition", int.class, int.class);
			m.setAccessible(true);
			m.invoke(sprite, x, y);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Keeps the level's enemy out of the worm's way while a test waits on the live game: no spawn
	 * effect ends, and an enemy already out waits in the top-left corner. Always true.
	 */
	boolean keepEnemiesAway() {
		for (Object enemy : enemies())
			move(enemy, 0, 0);
		return holdSpawns(null);
	}

	/** Starts every spawn effect but the given one over, so that no enemy comes out of it yet. */
	boolean holdSpawns(Object hatching) {
		try {
			for (Object spawn : sprites(2004))
				if (spawn != hatching)
					type("Sprite").getMethod("setState", int.class, boolean.class, int.class).invoke(spawn, 0, true, 10);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return true;
	}

	/** An enemy made as a spawn effect makes it, at (x, y); the game is still. */
	Object enemy(int id, int x, int y) {
		call("Actor", "createEnemy", id, x, y);
		List<Object> all = sprites();
		return all.get(all.size() - 1);
	}

	void update(Object enemy) {
		try {
			Method m = type("EnemyLoader").getDeclaredMethod("update", type("Sprite"));
			m.invoke(null, enemy);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts the food on the worm (again, should a frame overwrite it) until it is eaten. */
	void eat(Object food) {
		Object worm = player();
		assertTrue(Host.waitUntil(10000, () -> {
			if (keepEnemiesAway() && !sprites(100).contains(food)) return true;
			move(food, at(worm).left, at(worm).top);
			return false;
		}));
		assertTrue(Host.waitUntil(1000, () -> !app.waitUIThread)); // the frame that ate it is done
	}

	// ---- what the screen shows

	long playingTracks() {
		return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
	}

	/** The share of the image's opaque pixels (sampled) that the screen shows at (x, y). */
	double drawn(Bitmap image, int x, int y) {
		Bitmap shot = Host.shot(app);
		int opaque = 0, same = 0;
		for (int i = 0; i < image.getWidth(); i += Math.max(1, image.getWidth() / 20))
			for (int j = 0; j < image.getHeight(); j += Math.max(1, image.getHeight() / 20)) {
				int c = image.getPixel(i, j);
				if (c >>> 24 != 0xff || x + i >= w || y + j >= h) continue;
				opaque++;
				if (shot.getPixel(x + i, y + j) == c) same++;
			}
		return opaque == 0 ? 0 : (double) same / opaque;
	}

	/** Whether text one glyph high is drawn at y over the overlay, centred on the screen. */
	boolean textIn(Bitmap shot, Bitmap overlay, int y, int glyph, int chars) {
		int first = -1, last = -1;
		for (int x = 0; x < w; x++)
			for (int j = y; j < y + glyph; j++)
				if (shot.getPixel(x, j) != overlay.getPixel(x, j)) {
					if (first < 0) first = x;
					last = x;
				}
		return first >= 0 && Math.abs((first + last) / 2 - w / 2) <= glyph && last - first <= chars * glyph;
	}

	static void send(String line) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 4444), 1000); // none waiting in a full queue
			OutputStream out = socket.getOutputStream();
			out.write(line.getBytes(StandardCharsets.US_ASCII));
			out.flush();
		} catch (IOException e) {
			// not listening yet, or not taking clients: sent again on the next poll
		}
	}
}
