/*
 * Runs the whole app against a local backend for a manual look at its screens. The backend is
 * started from a seed file and its address is printed. The app is then launched, and the loop
 * settles each screen, saves and prints it, and moves on to whichever screen it starts next. It
 * ends when a screen starts nothing within five seconds or after the tenth screen, so two screens
 * that keep starting each other cannot loop forever.
 */
package harness;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the backend replacement on 127.0.0.1 with the given seed file,
 * then the app as Android starts it. Each screen is printed (its activity and the texts it shows)
 * and drawn to target/screens/; each activity that a screen starts is followed in turn. Run only
 * when asked for by name (-Dtest=AppStart); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The seed file can be swapped with -Dkannad.seed; without it, the default seed file is
        // used.
        AppHost.startBackend(System.getProperty("kannad.seed", "stubs/server/seed.json"));
        System.out.println("backend: " + AppHost.baseUrl());
        Activity activity = AppHost.launch().get();
        int screen = 1;
        while (activity != null && screen <= 10) {
            // The condition never holds, so this idles for the full 3000 ms and lets loading and
            // network replies land before the screen is captured.
            AppHost.idleUntil(() -> false, 3000);
            show(activity, screen);
            // Waits up to 5000 ms for an intent this activity started; null means nothing was
            // started in that time.
            Intent next = AppHost.nextStarted(activity, 5000);
            if (next == null) {
                System.out.println("== stops here: " + activity.getClass().getName() + " starts no other screen");
                break;
            }
            activity = AppHost.start(next).get();
            screen++;
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        // The screen number leads the name, so for example the second screen of an activity class
        // named Foo becomes target/screens/2-Foo.png and files sort in visiting order.
        File png = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        AppHost.savePng(activity, png);
        System.out.println("== screen " + screen + ": " + activity.getClass().getName() + "  (" + png + ")");
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) {
            // Newlines are flattened so each text stays on one indented output line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
