package com.zhy.autolayout.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's scaling of design sizes (750 x 1334, manifest meta-data) to the screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLayoutScaleTest {

    @Test
    public void designSizesScaleToTheScreenTruncatedOrRoundedUp() {
        com.zhy.autolayout.config.AutoLayoutConifg config = com.zhy.autolayout.config.AutoLayoutConifg.getInstance();
        int width = config.getScreenWidth();
        int height = config.getScreenHeight();
        assertEquals(750, config.getDesignWidth());
        assertEquals(1334, config.getDesignHeight());

        assertEquals(width, AutoUtils.getPercentWidthSize(750));
        assertEquals(width, AutoUtils.getPercentWidthSizeBigger(750));
        assertEquals(height, AutoUtils.getPercentHeightSize(1334));
        assertEquals(height, AutoUtils.getPercentHeightSizeBigger(1334));
        // a design pixel is less than a screen pixel here: truncation gives 0, rounding up gives 1
        assertEquals((int) (width / 750f), AutoUtils.getPercentWidthSize(1));
        assertEquals((width + 749) / 750, AutoUtils.getPercentWidthSizeBigger(1));
        assertEquals((height + 1333) / 1334, AutoUtils.getPercentHeightSizeBigger(1));
        // the 16:9 header of the course screen
        assertEquals((int) (width * (422 / 750f)), AutoUtils.getPercentWidthSize(422));
    }
}
