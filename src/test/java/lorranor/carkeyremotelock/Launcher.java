/*
 * Runs as a JUnit test only so Robolectric can host the app; it asserts nothing and passes unless
 * launching or writing the file fails.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.graphics.Bitmap;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the launcher's part with Robolectric as the host. It starts the manifest's MAIN/LAUNCHER
 * activity and writes what the screen shows to target/start.png. Run it with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The decor view is drawn, so the window's whole content is captured; PNG is lossless,
            // so quality 100 has no effect.
            Screens.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown; the screen is in target/start.png");
    }
}
