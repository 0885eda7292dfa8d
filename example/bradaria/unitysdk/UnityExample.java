// The start: plays Unity's part under Robolectric. It starts the stand-in server from stubs/, points the SDK's
// base address at it, makes a game Activity UnityPlayer.currentActivity, and calls BradariaBridge by method name,
// one call a line of the calls file given as -Dcalls=FILE; UnityPlayer prints every UnitySendMessage.
package bradaria.unitysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradaria.sdkplay.net.ApiUrls;
import com.bradaria.stubs.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Static, so one server serves every startGame call in the run; it is started lazily on the
     * first call and is never stopped here.
     */
    static StandInServer server;
    /** Every Activity that the SDK started and the example opened, newest last. */
    public static final List<Activity> opened = new ArrayList<>();

    /**
     * Reads the calls file only after the game is set up. Blank lines and lines whose first
     * character is # are skipped, and the # test is on the untrimmed line, so "  # note" is sent
     * as a call named # and fails.
     */
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "");
        // A missing or empty calls property stops the test before the server or any Activity is
        // started.
        if (calls.isEmpty()) {
            throw new IllegalArgumentException("give the calls file: -Dcalls=FILE");
        }
        startGame();
        for (String line : Files.readAllLines(new File(calls).toPath())) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                call(line);
            }
        }
    }

    /** Starts the stand-in server once, points the SDK at it and gives the bridge a new game Activity. */
    public static Activity startGame() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Reassigned on every call, so requests made after this go to this server's address.
        ApiUrls.baseUrl = server.baseUrl();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The Activity must be in place before the bridge is made. Clearing instance forces
        // Instance() to build a new bridge rather than return the one from an earlier startGame.
        UnityPlayer.currentActivity = game;
        BradariaBridge.instance = null;
        BradariaBridge.Instance();
        return game;
    }

    /** Calls "Method arg arg ..." on the bridge (arguments split on spaces, "" is empty) and waits for its replies. */
    public static void call(String line) throws Exception {
        // For the line Pay 3 "" 1.5, words is [Pay, 3, "", 1.5]. The first word names the method
        // and the rest are its arguments, so the method must take exactly three parameters.
        String[] words = line.trim().split("\\s+");
        // getMethods lists public methods, inherited ones included, in no fixed order, so when
        // overloads share an arity the first match found is used.
        for (Method method : BradariaBridge.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1].equals("\"\"") ? "" : words[i + 1];
                    // Only boolean, int and float parameters are converted; every other type gets
                    // the String, so a long parameter makes invoke throw. Boolean.valueOf gives
                    // false for anything but true in any case, and a bad number throws
                    // NumberFormatException.
                    args[i] = types[i] == boolean.class ? Boolean.valueOf(word) : types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == float.class ? Float.valueOf(word) : word;
                }
                System.out.println("> " + line.trim());
                // An exception thrown inside the bridge method arrives wrapped in
                // InvocationTargetException and ends the run.
                method.invoke(BradariaBridge.Instance(), args);
                settle();
                return;
            }
        }
        // Reached when no public method has this name and argument count; the whole line becomes
        // the message.
        throw new NoSuchMethodException(line);
    }

    /**
     * Idles the main looper, opening each Activity that the SDK started, until replies came and then stopped
     * for 300 ms, or for 2 s when none comes.
     */
    public static void settle() throws InterruptedException {
        // Replies are counted from here, so only messages sent after the call extend the wait.
        int count = UnityPlayer.messages.size();
        long now = System.nanoTime();
        long end = now + Duration.ofSeconds(2).toNanos();
        while (now < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // At most one started intent is taken per pass, so several starts are opened on
            // successive passes.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                try {
                    // The intent's explicit component names the class, and building it with the
                    // intent runs its create lifecycle as a real start would.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    opened.add(Robolectric.buildActivity(type, intent).setup().get());
                    System.out.println("opened " + type.getSimpleName());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (intent != null) {
                // Intents without a component class cannot be built, so they are only printed.
                System.out.println("started " + intent);
            }
            // The deadline is wall-clock time, so a real sleep lets work on other threads progress
            // between looper passes.
            Thread.sleep(10);
            now = System.nanoTime();
            // Each new message moves the deadline to 300 ms from now. A reply at 0.5 s with
            // nothing after it ends the wait near 0.8 s; with no reply at all the loop runs the
            // full 2 s.
            if (UnityPlayer.messages.size() > count) {
                count = UnityPlayer.messages.size();
                end = now + Duration.ofMillis(300).toNanos();
            }
        }
    }
}
