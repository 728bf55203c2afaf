package se.obdator.darkroastexample;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.controllers.Controllers;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import se.obdator.darkroastexample.iap.stub.UnpaidPurchaseInformationService;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.stubs.pad.KeyboardPadManager;

/**
 * Test helper: one hidden LWJGL 3 window for the whole test JVM, running the real
 * DarkRoastExample as the desktop start does; test steps run on its render thread. exit() is
 * recorded instead of closing the window, so later tests can go on.
 */
public final class GameHarness {
    public static UnpaidPurchaseInformationService store;
    public static DarkRoastExample game;
    public static TestPad pad;
    /**
     * volatile because it is set on the render thread and read on the test thread.
     */
    public static volatile boolean exitRequested;
    /** Every screen the game has shown, in order. */
    public static final java.util.List<Screen> shown = new java.util.concurrent.CopyOnWriteArrayList<Screen>();

    private GameHarness() {
    }

    public static synchronized void start() throws Exception {
        // Later calls return at once, so every test class can call start in its setup.
        if (game != null) {
            return;
        }
        store = new UnpaidPurchaseInformationService();
        pad = new TestPad();
        // Released once create has run, so Gdx.app exists before any test posts to it.
        final CountDownLatch created = new CountDownLatch(1);
        game = new DarkRoastExample(store) {
            @Override
            public void create() {
                super.create();
                // The test pad is the only pad: slot 1 of the character selection is the first.
                InputInstance.I().removeController(Controllers.getControllers().first());
                InputInstance.I().addController(pad);
                created.countDown();
            }

            @Override
            public void setScreen(Screen screen) {
                shown.add(screen);
                super.setScreen(screen);
            }

            @Override
            public void exit() {
                exitRequested = true;
            }
        };
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(1280, 720);
            // Set on the new thread before the application starts, as the desktop start does.
            Controllers.preferredManager = KeyboardPadManager.class.getName();
            // The constructor runs the main loop and blocks this thread for the life of the
            // window.
            new Lwjgl3Application(game, config);
        }, "gdx");
        // Daemon, so the JVM can exit when the tests finish while the window is still open.
        thread.setDaemon(true);
        thread.start();
        // A start slower than 60 s fails the caller instead of hanging it.
        if (!created.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the game did not start");
        }
        // Tests begin once the start has reached the main menu (wait, splash, main menu).
        waitUntil(() -> shown.size() >= 3, 30000);
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T onRender(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        CountDownLatch done = new CountDownLatch(1);
        // Runs on the render thread during a later frame; GL and game state are touched only
        // there.
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
            done.countDown();
        });
        // Bounded so a stuck render loop fails the test instead of hanging it.
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("render thread did not answer");
        }
        if (error.get() != null) {
            throw error.get();
        }
        // null for a call that returns null, as run's does.
        return result.get();
    }

    public static void run(Runnable step) throws Exception {
        onRender(() -> {
            step.run();
            return null;
        });
    }

    /** Makes the screen on the render thread (it needs GL) and switches the game to it. */
    public static <T extends BaseScreen> T change(Callable<T> make) throws Exception {
        return onRender(() -> {
            T screen = make.call();
            game.changeScreen(screen);
            return screen;
        });
    }

    /** Switches to the screen made by the call and waits until it runs. */
    public static <T extends BaseScreen> T show(Callable<T> make) throws Exception {
        T screen = change(make);
        waitUntil(screen::isRunning, 5000);
        return screen;
    }

    public static Screen screen() throws Exception {
        return onRender(() -> game.getScreen());
    }

    /** Waits until the current screen is of the given class, or fails after the timeout. */
    @SuppressWarnings("unchecked")
    public static <T extends Screen> T waitFor(Class<T> type, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // Each poll is a round trip to the render thread, spaced 50 ms apart.
        while (System.currentTimeMillis() < end) {
            Screen current = screen();
            if (type.isInstance(current)) {
                return (T) current;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("expected " + type.getSimpleName() + " but was " + screen());
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public static void waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            if (onRender(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in " + timeoutMs + " ms");
    }

    /** Presses a pad button for a few frames, then lets it go. */
    public static void press(int button) throws Exception {
        // Held for three frames so a poll on any of them sees the press, then released for three
        // so the release is seen before the next input.
        pad.buttons[button] = true;
        frames(3);
        pad.buttons[button] = false;
        frames(3);
    }

    /** Pushes an axis to a value for a few frames, then lets it go. */
    public static void push(int axis, float value) throws Exception {
        pad.axes[axis] = value;
        frames(3);
        pad.axes[axis] = 0f;
        frames(3);
    }

    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each empty task waits for a later render pass, so count tasks span count frames.
            run(() -> { });
        }
    }
}
