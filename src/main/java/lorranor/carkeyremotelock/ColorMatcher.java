/*
 * Decides whether two packed colors match within a per-channel tolerance: red, green and blue must
 * each differ by at most nTolerance, while alpha is ignored.
 */
package lorranor.carkeyremotelock;

import android.graphics.Color;

public class ColorMatcher
{
	public boolean isSimilarColor(int colorA, int colorB, int nTolerance)
	{
		int redA = Color.red(colorA);
		int greenA = Color.green(colorA);
		int blueA = Color.blue(colorA);
		
		int redB = Color.red(colorB);
		int greenB = Color.green(colorB);
		int blueB = Color.blue(colorB);
		
		return Math.abs(redA - redB) <= nTolerance && Math.abs(greenA - greenB) <= nTolerance && Math.abs(blueA - blueB) <= nTolerance;
	}
}
