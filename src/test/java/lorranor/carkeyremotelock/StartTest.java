/*
 * Goes from the launcher to StartActivity, checks its button reads Start, and checks that a click
 * starts MainAcitivity.
 */
package lorranor.carkeyremotelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheStartScreenWhoseControlOpensTheMenu() {
        Activity start = Screens.launch();
        assertTrue(start instanceof StartActivity);
        Button control = (Button) start.findViewById(R.id.start);
        assertEquals("Start", control.getText().toString());

        control.performClick();

        // If the click started nothing, next() gets a null intent and open() throws.
        assertTrue(Screens.next(start) instanceof MainAcitivity);
    }
}
