// Stand-in for the image slider library's view, which no registry here serves: written from
// ManicrFragment's calls. A ViewPager that shows the adapter's pages and lets them be swiped.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * This stub is the pager itself; the library's SliderView is a FrameLayout holding one, so
 * children differ.
 */
public class SliderView extends ViewPager {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        setAdapter(adapter);
    }
}
