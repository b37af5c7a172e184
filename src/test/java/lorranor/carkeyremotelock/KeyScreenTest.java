/*
 * Drives each car screen by touch: its picture is split into equal horizontal bands, a press swaps
 * in the pressed picture and a release over the picture plays that band's sound through the
 * screen's SoundPool. On the four-band cars green instead drives a MediaPlayer alarm, and both
 * back routes must return to the menu after the AdMob interstitial shows.
 */
package lorranor.carkeyremotelock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KeyScreenTest {
    // In MenuTest.CARS order.
    static final int[] IMAGES = {R.id.image, R.id.audi_image, R.id.honda_image, R.id.fiat_image, R.id.ford_image,
            R.id.mercedes_image, R.id.bmw_image, R.id.porche_image, R.id.renault_image, R.id.toyota_image};
    /** Bands in each area map, top to bottom: red, blue, yellow, green. */
    static final int[] BANDS = {3, 3, 3, 3, 4, 4, 3, 3, 2, 2};
    /**
     * Sounds of bands 0 to 2, red to yellow; green has no entry, so the touch loop stops at three
     * bands.
     */
    static final int[] SOUNDS = {R.raw.abrir, R.raw.cerrar, R.raw.maletero};
    /**
     * Pixel (2,2) of the drawn picture, as read by shown(), when released and while pressed.
     */
    static final int BASE = 0xFF37474F, PRESSED = 0xFFBF360C;

    /**
     * Each call launches the app anew through the start screen and menu, then opens the car screen
     * that the index-th button started.
     */
    static Activity car(int index) {
        MainAcitivity menu = Screens.menu();
        menu.findViewById(MenuTest.BUTTONS[index]).performClick();
        return Screens.next(menu);
    }

    static void touch(ImageView image, int action, int x, int y) {
        image.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static int shown(ImageView image) {
        return Screens.draw(image).getPixel(2, 2);
    }

    /**
     * Centre of strip band when the height is cut into bands equal strips, rounded down: height
     * 400, 4 bands, band 3 gives 400*7/8 = 350.
     */
    static int bandY(ImageView image, int band, int bands) {
        return image.getHeight() * (2 * band + 1) / (2 * bands);
    }

    /**
     * getDeclaredField searches only the runtime class, so the field must be declared in the car
     * class itself, not in a superclass.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void pressShowsThePressedPictureAndReleasePlaysTheBandsSound() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Music volume 6, so the asserted playback volume below, 6/15 = 0.4, is this volume over a
        // maximum of 15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        for (int i = 0; i < IMAGES.length; i++) {
            Activity car = car(i);
            ImageView image = (ImageView) car.findViewById(IMAGES[i]);
            ShadowSoundPool pool = shadowOf((SoundPool) field(car, "soundPool"));
            int x = image.getWidth() / 2;
            String where = car.getClass().getSimpleName();

            touch(image, MotionEvent.ACTION_DOWN, x, bandY(image, 0, BANDS[i]));
            touch(image, MotionEvent.ACTION_UP, x, bandY(image, 0, BANDS[i]));
            assertFalse(where + ": nothing loaded yet", pool.wasResourcePlayed(R.raw.abrir));

            // Only abrir is reported loaded, yet the loop below expects all three sounds to play
            // from then on.
            pool.notifyResourceLoaded(R.raw.abrir, true);
            shadowOf(Looper.getMainLooper()).idle();
            // Two-band cars test bands 0 and 1, the others 0 to 2; green, band 3, has no sound and
            // is covered by the alarm test.
            for (int band = 0; band < Math.min(BANDS[i], 3); band++) {
                int y = bandY(image, band, BANDS[i]);
                touch(image, MotionEvent.ACTION_DOWN, x, y);
                assertEquals(where, PRESSED, shown(image));
                touch(image, MotionEvent.ACTION_UP, x, y);
                assertEquals(where, BASE, shown(image));

                List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(SOUNDS[band]);
                assertEquals(where + " band " + band, 1, played.size());
                assertEquals(6 / 15f, played.get(0).leftVolume, 1e-6);
                assertEquals(6 / 15f, played.get(0).rightVolume, 1e-6);
                pool.clearPlayed();
            }

            // Pressed on red but released 20 px below the picture: no sound may play and the base
            // picture must come back.
            touch(image, MotionEvent.ACTION_DOWN, x, bandY(image, 0, BANDS[i]));
            touch(image, MotionEvent.ACTION_UP, x, image.getHeight() + 20);
            for (int sound : SOUNDS) {
                assertFalse(where + ": released off the picture", pool.wasResourcePlayed(sound));
            }
            assertEquals(where, BASE, shown(image));
        }
    }

    @Test
    public void greenPressStartsTheAlarmAndGreenReleasePausesIt() throws Exception {
        // Gives the alarm's resource URI a 2000 ms duration; without registered media info the
        // shadow player rejects that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://lorranor.carkeyremotelock/" + R.raw.alarma),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        final MediaPlayer[] alarm = new MediaPlayer[1];
        // Keeps the latest MediaPlayer created, which is the alarm of the car screen just opened;
        // the array lets the lambda assign it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> alarm[0] = player);
        // Ford and Mercedes, indexes 4 and 5, the only cars with four bands and so a green band.
        for (int i : new int[] {4, 5}) {
            Activity car = car(i);
            ImageView image = (ImageView) car.findViewById(IMAGES[i]);
            int x = image.getWidth() / 2, green = bandY(image, 3, 4);
            shadowOf(alarm[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

            touch(image, MotionEvent.ACTION_DOWN, x, bandY(image, 0, 4));
            assertFalse(alarm[0].isPlaying());
            touch(image, MotionEvent.ACTION_UP, x, green);

            touch(image, MotionEvent.ACTION_DOWN, x, green);
            assertTrue(alarm[0].isPlaying());
            assertFalse(alarm[0].isLooping());
            touch(image, MotionEvent.ACTION_UP, x, green);
            assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(alarm[0]).getState());

            // Destroying the latest opened car screen must release its player, which the shadow
            // reports as END.
            Screens.opened.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm[0]).getState());
        }
    }

    @Test
    public void backKeyAndIvBackOpenTheMenuAndShowTheLoadedInterstitial() {
        for (int i = 0; i < IMAGES.length; i++) {
            Activity car = car(i);
            ShadowLog.clear();
            Screens.pressBack(car);
            assertTrue(Screens.back(car) instanceof MainAcitivity);
            // Shown before loaded: the ready ad is displayed, then the next one loads; tag Ads
            // marks the AdMob interstitial's messages.
            assertEquals(asList("interstitial shown", "interstitial loaded"), Screens.adLog("Ads"));

            ShadowLog.clear();
            car.findViewById(R.id.ivBack).performClick();
            assertTrue(Screens.back(car) instanceof MainAcitivity);
            assertEquals(asList("interstitial shown", "interstitial loaded"), Screens.adLog("Ads"));
        }
    }
}
