package com.zhy.autolayout.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's scaling of design sizes (750 x 1334, manifest meta-data) to the screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLayoutScaleTest {

    @Test
    public void designSizesScaleToTheScreenTruncatedOrRoundedUp() {
        com.zhy.autolayout.b.a_2 config = com.zhy.autolayout.b.a_2.hk();
        int width = config.getScreenWidth();
        int height = config.hl();
        assertEquals(750, config.hm());
        assertEquals(1334, config.hn());

        assertEquals(width, b_2.am(750));
        assertEquals(width, b_2.an(750));
        assertEquals(height, b_2.ap(1334));
        assertEquals(height, b_2.ao(1334));
        // a design pixel is less than a screen pixel here: truncation gives 0, rounding up gives 1
        assertEquals((int) (width / 750f), b_2.am(1));
        assertEquals((width + 749) / 750, b_2.an(1));
        assertEquals((height + 1333) / 1334, b_2.ao(1));
        // the 16:9 header of the course screen
        assertEquals((int) (width * (422 / 750f)), b_2.am(422));
    }
}
