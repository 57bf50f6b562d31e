/*
 * Picks a random string resource id from fixed pools of win messages and draw messages.
 */
package cool.score.android.util;

import cool.score.android.R;

import java.util.Random;

public class RandomTextUtils {
    private static int[] winTextIds = new int[]{R.string.win_text1, R.string.win_text2, R.string.win_text3,
            R.string.win_text4, R.string.win_text5, R.string.win_text6, R.string.win_text7,
            R.string.win_text8, R.string.win_text9, R.string.win_text10, R.string.win_text11, R.string.win_text12,};

    private static int[] flatTextIds = new int[]{
            R.string.flat_text1, R.string.flat_text2, R.string.flat_text3,
    };

    /**
     * 随机返回投注成功语
     */
    public static int randomWinText() {
        // A new Random is made on each call. nextInt(length) yields 0 to 11 for the twelve win
        // texts, so any entry can be chosen.
        Random random = new Random();
        int posi = random.nextInt(winTextIds.length);

        return winTextIds[posi];
    }

    /**
     * 随机返回平局时文字
     */
    public static int randomFlatText() {
        // With three draw texts, nextInt(3) gives 0, 1 or 2, each index in range of the array.
        Random random = new Random();
        int posi = random.nextInt(flatTextIds.length);

        return flatTextIds[posi];
    }
}
