/*
 * Hosts the app's main screen: a two-page ViewPager filled by PageAdapt, plus two menu blocks that
 * act as tabs for the settings page (0) and the favourites page (1). Swiping, through
 * onPageSelected, and tapping either block, through its click listener, both apply the same
 * styling: the active tab gets a white icon and white label and the other tab is shown in grey or
 * blue with black text. Each time page 1 becomes selected, the view model MVM is asked for the
 * favourites list.
 */
package com.belroza.pvzmod.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.belroza.pvzmod.R
import com.belroza.pvzmod.adapters.PageAdapt
import com.belroza.pvzmod.vm.MVM

class MineCrafActivity : AppCompatActivity() {
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance outlives
     * configuration changes such as rotation.
     */
    private lateinit var mvmodel: MVM
    /**
     * Clickable container of the settings tab; tapping it shows page 0.
     */
    private lateinit var leftMenu: LinearLayout
    /**
     * Clickable container of the favourites tab; tapping it shows page 1.
     */
    private lateinit var rightMenu: LinearLayout
    private lateinit var mainViewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_craf)
        mvmodel = ViewModelProvider(this).get(MVM::class.java)
        leftMenu = findViewById(R.id.settingLinearL)
        rightMenu = findViewById(R.id.likeLinearL)
        mainViewPager = findViewById(R.id.mainViewPager)

        val adapt = PageAdapt(supportFragmentManager)
        mainViewPager.setCurrentItem(0)
        mainViewPager.adapter = adapt
        // This listener keeps the tab styling in step when the user swipes, since the click
        // listeners below only react to taps.
        mainViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Any position other than 0 is styled as the favourites tab; PageAdapt returns exactly
            // two pages, so that means position 1.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    findViewById<ImageView>(R.id.setIVBurron).setImageDrawable(resources.getDrawable(R.drawable.setting_white))
                    findViewById<ImageView>(R.id.likeIVButton).setImageDrawable(resources.getDrawable(R.drawable.heart_blue))
                    findViewById<TextView>(R.id.setTVBurron).setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.likeTVButton).setTextColor(resources.getColor(R.color.black))
                } else {
                    // The favourites are requested again on every selection of page 1, not only
                    // the first time.
                    mvmodel.getFavListMods()
                    findViewById<ImageView>(R.id.setIVBurron).setImageDrawable(resources.getDrawable(R.drawable.setting_grey))
                    findViewById<ImageView>(R.id.likeIVButton).setImageDrawable(resources.getDrawable(R.drawable.heart_white))
                    findViewById<TextView>(R.id.setTVBurron).setTextColor(resources.getColor(R.color.black))
                    findViewById<TextView>(R.id.likeTVButton).setTextColor(resources.getColor(R.color.white))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }


        })

        leftMenu.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // ViewPager calls onPageSelected when the current item actually changes, so a tap
                // that leaves page 1 is styled twice with the same result. Setting the styles here
                // also covers a tap on the tab that is already shown.
                mainViewPager.setCurrentItem(0)
                findViewById<ImageView>(R.id.setIVBurron).setImageDrawable(resources.getDrawable(R.drawable.setting_white))
                findViewById<ImageView>(R.id.likeIVButton).setImageDrawable(resources.getDrawable(R.drawable.heart_blue))
                findViewById<TextView>(R.id.setTVBurron).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.likeTVButton).setTextColor(resources.getColor(R.color.black))
            }
        })

        rightMenu.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // When this tap moves the pager from page 0, onPageSelected also runs and triggers
                // getFavListMods. A tap while page 1 is already shown only restyles the tabs.
                mainViewPager.setCurrentItem(1)
                findViewById<ImageView>(R.id.setIVBurron).setImageDrawable(resources.getDrawable(R.drawable.setting_grey))
                findViewById<ImageView>(R.id.likeIVButton).setImageDrawable(resources.getDrawable(R.drawable.heart_white))
                findViewById<TextView>(R.id.setTVBurron).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.likeTVButton).setTextColor(resources.getColor(R.color.white))

            }
        })

    }
}
