/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles taken by the same
 * position. Only the page on screen is moved to the resumed state.
 */
package com.design.decorate.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fm!! throws on a null manager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at
 * most started.
 */
class MyFragmentPagerAdapter(fm: FragmentManager?, private val fragments: List<Fragment>, private val titles: List<String>) :
        FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return if (fragments.isNotEmpty()) fragments.size else 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // When titles is non-empty it needs an entry for every fragment position, or indexing
        // throws. An empty list falls back to the default title.
        return if (titles.isNotEmpty()) titles[position] else super.getPageTitle(position)
    }
}
