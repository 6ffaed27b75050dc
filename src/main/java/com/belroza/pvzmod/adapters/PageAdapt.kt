/*
 * Supplies the two pages of the main ViewPager: position 1 gets a new FavAddonFragment and every
 * other position gets a new AddonListFragment. FragmentPagerAdapter calls getItem only when it
 * holds no fragment for that position yet.
 */
package com.belroza.pvzmod.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belroza.pvzmod.fragments.AddonListFragment
import com.belroza.pvzmod.fragments.FavAddonFragment

/**
 * A null FragmentManager throws here, when the adapter is constructed.
 */
class PageAdapt(fm: FragmentManager?): FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return if (position == 1){
            FavAddonFragment()
        } else {
            AddonListFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
