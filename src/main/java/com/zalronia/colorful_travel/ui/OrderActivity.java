/*
 * Shows the user's orders as three swipeable pages, each an OrderFragment created up front with a
 * "type" argument of 1, 2 or 3. Three tab labels above the pager mirror the selected page. Tapping
 * a tab moves the pager, and a page change listener restyles the tabs, so both paths end with one
 * tab enlarged and coloured. Each page loads its data the first time it is selected, page 0 loads
 * through a delayed post, and the visible page reloads on every resume.
 */
package com.zalronia.colorful_travel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.fragment.OrderFragment;
import com.zalronia.lib_common.base.BaseActivity;

@Route(path = "/passenger/user/order")
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvNetworkCar, tvCityCar, tvTaxiCar, txtTitle;

    private ImageView imgBack;

    private ViewPager viewPager;
    /**
     * Slot i holds the fragment for pager page i, whose "type" argument is i + 1. The adapter
     * hands these same instances to the pager.
     */
    private OrderFragment[] fragments = new OrderFragment[3];

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        tvNetworkCar = (TextView) findViewById(R.id.txtNetworkCar);
        tvCityCar = (TextView) findViewById(R.id.txtCityCar);
        tvTaxiCar = (TextView) findViewById(R.id.txtTaxiCar);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        txtTitle.setText(R.string.order_list);
        imgBack.setOnClickListener(this);

        tvNetworkCar.setOnClickListener(this);
        tvCityCar.setOnClickListener(this);
        tvTaxiCar.setOnClickListener(this);

        // Page 0 is current when the pager starts, so its tab is styled as selected before any
        // page change event arrives.
        highlightTab(tvNetworkCar);

        findViewById(R.id.common_selector).setBackgroundColor(Color.WHITE);
    }

    /**
     * Marks a tab as selected by switching it to the normal colour and animating it to 110% size
     * over 80 ms on a hardware layer. unhighlightTab reverses both, so each tab switch pairs one
     * highlight with two unhighlights.
     */
    private void highlightTab(TextView tab) {
        tab.setTextColor(ContextCompat.getColor(mContext, R.color.colorNormal));
        tab.setText(tab.getText());
        ViewCompat.animate(tab).scaleX(1.1F).scaleY(1.1F).setDuration(80).withLayer().start();
    }

    private void unhighlightTab(TextView tab) {
        tab.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainNormal));
        tab.setText(tab.getText());
        ViewCompat.animate(tab).scaleX(1).scaleY(1).setDuration(80).withLayer().start();
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvNetworkCar) {
            highlightTab(tvNetworkCar);
            unhighlightTab(tvCityCar);
            unhighlightTab(tvTaxiCar);
            // When the page actually changes, the animated move fires onPageSelected, which
            // repeats this styling and triggers the page's first load.
            viewPager.setCurrentItem(0, true);
        } else if (v == tvCityCar) {
            highlightTab(tvCityCar);
            unhighlightTab(tvNetworkCar);
            unhighlightTab(tvTaxiCar);
            viewPager.setCurrentItem(1, true);
        } else if (v == tvTaxiCar) {
            highlightTab(tvTaxiCar);
            unhighlightTab(tvCityCar);
            unhighlightTab(tvNetworkCar);
            viewPager.setCurrentItem(2, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes whichever page is visible each time the activity returns to the foreground.
        // The null check skips the call if that slot has not been filled.
        if (fragments[viewPager.getCurrentItem()] != null)
            fragments[viewPager.getCurrentItem()].autoRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments[0] = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragments[0].setArguments(bundle);

        fragments[1] = new OrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        fragments[1].setArguments(bundle1);

        fragments[2] = new OrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);
        fragments[2].setArguments(bundle2);


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first visit to a page loads here, and later visits rely on onResume for
                // reloads. Example: swiping to page 1 once loads the type 2 orders, but swiping
                // back to it later does not load them again.
                if (!fragments[position].hasRefreshed) fragments[position].autoRefresh();

                switch (position) {
                    case 0:
                        highlightTab(tvNetworkCar);
                        unhighlightTab(tvCityCar);
                        unhighlightTab(tvTaxiCar);
                        break;
                    case 1:
                        highlightTab(tvCityCar);
                        unhighlightTab(tvNetworkCar);
                        unhighlightTab(tvTaxiCar);
                        break;
                    case 2:
                        highlightTab(tvTaxiCar);
                        unhighlightTab(tvCityCar);
                        unhighlightTab(tvNetworkCar);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager is already on page 0, so this selection does not fire onPageSelected. Page 0's
        // first load is posted below instead.
        viewPager.setCurrentItem(0);

        // The refresh runs 500 ms later on this thread's looper rather than inside initData, which
        // gives the pager the chance to attach the fragment first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragments[0].autoRefresh();
            }
        }, 500);
    }
}
