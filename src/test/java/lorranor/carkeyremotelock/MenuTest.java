/*
 * Checks the car menu: each of ten buttons starts the car activity at the same index in CARS, each
 * click first shows the ready Audience Network interstitial and then loads the next, and the back
 * key and ivBack both return to the start screen.
 */
package lorranor.carkeyremotelock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Index i here, in CARS and in KeyScreenTest's arrays always refers to the same car.
     */
    static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10};
    static final Class<?>[] CARS = {Vw.class, Audi.class, Honda.class, Fiat.class, Ford.class,
            Mercedes.class, Bmw.class, Porche.class, Renault.class, Toyota.class};

    @Test
    public void eachButtonOpensItsCarAndShowsTheLoadedInterstitial() {
        MainAcitivity menu = Screens.menu();
        for (int i = 0; i < BUTTONS.length; i++) {
            ShadowLog.clear();
            menu.findViewById(BUTTONS[i]).performClick();

            // getNextStartedActivity removes the intent it returns, so each click's check sees
            // only the start that click made.
            assertEquals(CARS[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertEquals(asList("interstitial shown", "interstitial loaded"), Screens.adLog("AudienceNetwork"));
        }
    }

    @Test
    public void backKeyAndIvBackOpenTheStartScreen() {
        MainAcitivity menu = Screens.menu();
        ShadowLog.clear();
        Screens.pressBack(menu);
        assertTrue(Screens.back(menu) instanceof StartActivity);
        // Tag AudienceNetwork, so these lines come from the com.facebook.ads interstitial, not the
        // AdMob one.
        assertEquals(asList("interstitial shown", "interstitial loaded"), Screens.adLog("AudienceNetwork"));

        menu.findViewById(R.id.ivBack).performClick();
        assertTrue(Screens.back(menu) instanceof StartActivity);
    }
}
