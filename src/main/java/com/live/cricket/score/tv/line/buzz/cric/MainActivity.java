/*
 * Home screen: a ViewPager whose pager adapter builds one video fragment per tab, titled from the
 * string resources in TAB_TITLES. getCount follows TAB_TITLES, so a title added there needs a
 * matching case in getItem, and any position past 2 falls to the default FunnyVideosFragment.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class MainActivity extends FragmentActivity {

    static final int[] TAB_TITLES = {R.string.tab_live, R.string.tab_trending, R.string.tab_popular, R.string.tab_funny};

    /**
     * Tests switch tabs through this field with setCurrentItem.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when a page's fragment is not yet in the
        // fragment manager, and tags each one "android:switcher:<pager id>:<position>", which is
        // how Feed.grid finds it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new LiveVideosFragment();
                    case 1:
                        return new LiveVideosFragment2();
                    case 2:
                        return new PopularVideosFragment();
                    default:
                        return new FunnyVideosFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
    }
}
