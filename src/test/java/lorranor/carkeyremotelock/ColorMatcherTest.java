/*
 * Checks ColorMatcher.isSimilarColor with tolerance 25: each RGB channel may differ by at most the
 * tolerance, inclusive, and alpha counts for nothing.
 */
package lorranor.carkeyremotelock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorMatcherTest {
    private final ColorMatcher matcher = new ColorMatcher();

    @Test
    public void eachChannelMatchesUpToTheToleranceAndNoFurther() {
        // Red is 255,0,0, so 230,25,25 is off by exactly 25 in every channel and still matches.
        assertTrue(matcher.isSimilarColor(Color.RED, Color.rgb(230, 25, 25), 25));
        // One past the limit in a single channel, 26 here, is enough to fail.
        assertFalse(matcher.isSimilarColor(Color.RED, Color.rgb(229, 0, 0), 25));
        assertFalse(matcher.isSimilarColor(Color.RED, Color.rgb(255, 26, 0), 25));
        assertFalse(matcher.isSimilarColor(Color.RED, Color.rgb(255, 0, 26), 25));
    }

    @Test
    public void alphaIsIgnored() {
        assertTrue(matcher.isSimilarColor(0xFF0000FF, 0x000000FF, 25));
    }
}
