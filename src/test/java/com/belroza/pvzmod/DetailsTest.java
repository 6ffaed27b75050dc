/*
 * Robolectric tests for the detail screen. Tapping a row's image must place a detail view inside
 * that page's own frame, filled with the addon's title, short text and an image slider, and back
 * must remove it. The favourites list must open the same screen inside its own frame. The open
 * helper is shared with InstallTest; page finds a slider page by its position.
 */
package com.belroza.pvzmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The detail screen, opened by a tap on a row's image on either page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest {

    @Test
    public void rowImageOpensDetailsInItsPageFrameWithSliderAndBackClosesIt() throws Exception {
        Activity activity = Launch.app();
        // Row 0 of the main list is expected to be Sunflower Pack, with three images, sun_1 to
        // sun_3.
        View details = open(activity, R.id.addonListRV, 0);
        assertSame(activity.findViewById(R.id.frame_init), details.getParent());
        assertEquals("Sunflower Pack", ((TextView) details.findViewById(R.id.manicTitle)).getText().toString());
        assertEquals("Sunflowers that give sun all day.", ((TextView) details.findViewById(R.id.manicShort)).getText().toString());
        SliderView slider = details.findViewById(R.id.manicSlider);
        String[] images = {"sun_1.png", "sun_2.png", "sun_3.png"};
        assertEquals(images.length, slider.getAdapter().getCount());
        for (int i = 0; i < images.length; i++) {
            // With smoothScroll false the pager jumps straight to page i, so a single idle run
            // settles the layout before the page is looked up.
            slider.setCurrentItem(i, false);
            Launch.idle();
            Launch.assertShowsAsset(page(slider, i), images[i]);
        }

        activity.onBackPressed();
        Launch.idle();
        // A null result shows the detail view was removed from the hierarchy, not just hidden.
        assertNull(activity.findViewById(R.id.manicTitle));

        // Liking row 2 (Zombie Wave) and then switching to the favourites page leaves a single
        // favourite, so position 0 there must be Zombie Wave.
        Launch.row(activity, R.id.addonListRV, 2).findViewById(R.id.likeImageView).performClick();
        activity.findViewById(R.id.likeLinearL).performClick();
        Launch.idle();
        details = open(activity, R.id.favListRV, 0);
        assertSame(activity.findViewById(R.id.frame_init_fav), details.getParent());
        assertEquals("Zombie Wave", ((TextView) details.findViewById(R.id.manicTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleShowsRussianTexts() throws Exception {
        // Position 1 of the main list is the Peashooter entry, whose ru title and short text are
        // checked.
        View details = open(Launch.app(), R.id.addonListRV, 1);
        assertEquals("Горохострел", ((TextView) details.findViewById(R.id.manicTitle)).getText().toString());
        assertEquals("Горохострел, который охраняет вашу базу.", ((TextView) details.findViewById(R.id.manicShort)).getText().toString());
    }

    /** Taps the row's image and returns the detail screen's view. */
    static View open(Activity activity, int list, int position) {
        Launch.row(activity, list, position).findViewById(R.id.recyckerItemIV).performClick();
        Launch.idle();
        // The title's parent is taken as the screen's root, so manicTitle must sit directly under
        // it. If no detail view appeared, title is null and this throws NullPointerException.
        View title = activity.findViewById(R.id.manicTitle);
        return (View) title.getParent();
    }

    /** The slider's page at a position: the pager lays page i out at i widths. */
    private static ImageView page(SliderView slider, int position) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            // Child order need not match page position, so each page is matched by its left edge.
            // On a slider 1080 wide, page 2 is the child whose left is 2160.
            if (slider.getChildAt(i).getLeft() == position * slider.getWidth()) {
                return (ImageView) slider.getChildAt(i);
            }
        }
        // Reached when no attached child starts at that offset, for example a position beyond the
        // adapter's count.
        throw new AssertionError("no page " + position);
    }
}
