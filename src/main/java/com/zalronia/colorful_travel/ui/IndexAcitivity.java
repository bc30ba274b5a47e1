/*
 * Hosts an AMap map with a jump animation on a start marker, a drag-out address panel and a side
 * menu. initMap forwards onCreate to the MapView, fixes the zoom and the screen point the camera
 * target sits on, then moves to the coordinates stored in AppPrefs. Each finished camera move
 * replays the jump animation, which hides markerTipText while it runs and shows it again at the
 * end. A second after initView, scrollDownLayout is sized from the measured height of
 * addressSelectLayout, and its background fades as the panel scrolls.
 */
package com.zalronia.colorful_travel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.MainMenu;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.JumpAnimations;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.ScreenUtils;
import com.yinglan.scrolllayout.ScrollLayout;

public class IndexAcitivity extends BaseActivity implements AMap.OnCameraChangeListener {

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    /**
     * MapView must receive the activity lifecycle calls; onCreate is forwarded in initMap, and
     * these three forward the rest.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private MapView mapView;
    private AMap mAMap;


    private ScrollLayout scrollDownLayout;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        RegeocodeQuery geocodeQuery = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude), 10, "autonavi");

        // mAnimatorSet is built in initView, so a camera callback that arrives before initView has
        // run would find it null.
        mAnimatorSet.start();
    }

    private AnimatorSet mAnimatorSet;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    private RelativeLayout startLayout;
    LinearLayout addressSelectLayout;

    /**
     * Uses mapView and addressSelectLayout, so initView must already have assigned them.
     */
    private void initMap(Bundle savedInstanceState) {
        //显示地图
        mapView.onCreate(savedInstanceState);
        // Every later map setting goes through mAMap, so it is fetched right after onCreate.
        mAMap = mapView.getMap();
        mAMap.setMyLocationEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17.0F));
        mAMap.getUiSettings().setZoomControlsEnabled(false);//是否允许显示缩放按钮
        // These are screen pixels. For example, a usable height of 1920 gives y = 960, the
        // vertical midpoint. The x value is half of AppConfig.screenWidth.
        int startXOffset = AppConfig.screenWidth / 2;
        int startYOffset = ScreenUtils.getUsableScreenHeight(this) / 2;
        // Places the camera target at that screen point, so the moveCamera below puts the stored
        // coordinates in the middle of the usable area, not of the full window.
        mAMap.setPointToCenter(startXOffset, startYOffset);
        // The listener is registered after the zoom and before the move to the stored location.
        mAMap.setOnCameraChangeListener(this);
        mAMap.moveCamera(CameraUpdateFactory
                .newLatLng(new LatLng(AppPrefs.getLatitude(),
                        AppPrefs.getLongitude())));
        addressSelectLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    MainMenu sidePanel;
    ImageView personalCenterImage;

    ImageView startImage;

    TextView markerTipText;

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        addressSelectLayout = (LinearLayout) findViewById(R.id.layout_address_select);

        personalCenterImage = (ImageView) findViewById(R.id.imgPersonalCenter);
        startLayout = (RelativeLayout) findViewById(R.id.layoutStart);
        startImage = (ImageView) findViewById(R.id.imgStart);
        markerTipText = (TextView) findViewById(R.id.txtMarkerTip);

        sidePanel = new MainMenu(this, (ViewGroup) findViewById(R.id.viewgroup));


        personalCenterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidePanel.open();
            }
        });

        scrollDownLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);

        // UNSPECIFIED specs let the layout report its natural size before any layout pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        addressSelectLayout.measure(w, h);
        final int measuredHeight = addressSelectLayout.getMeasuredHeight();
        final int measuredWidth = addressSelectLayout.getMeasuredWidth();

        // For one second scrollDownLayout keeps its default offsets and has no scroll listener;
        // after that, its minimum offset is 0 and both its maximum and exit offsets equal the
        // measured panel height.
        addressSelectLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollDownLayout.setExitOffset(measuredHeight);
                scrollDownLayout.setMinOffset(0);
                scrollDownLayout.setMaxOffset(measuredHeight);
                scrollDownLayout.setIsSupportExit(true);
                scrollDownLayout.setAllowHorizontalScroll(true);
                scrollDownLayout.setOnScrollChangedListener(scrollListener);
                scrollDownLayout.setToOpen();
                // After setToOpen the background starts fully transparent.
                scrollDownLayout.getBackground().setAlpha(0);
            }
        }, 1000);

        // One AnimatorSet is reused on every camera stop, so its start and end listeners fire each
        // time it plays.
        mAnimatorSet = JumpAnimations.createJumpAnimator(startImage);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                markerTipText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                markerTipText.setVisibility(View.GONE);

            }


        });
    }

    /**
     * The background alpha is 255 minus percent times 255, clamped to 0..255, so a percent of 0.4
     * gives 102 and then 153. A percent of 0 gives fully opaque, 1 or more gives transparent, and
     * a negative percent leaves the alpha unchanged.
     */
    private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float percent) {
            if (percent >= 0) {
                float alpha = percent * 255;
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                scrollDownLayout.getBackground().setAlpha(255 - (int) alpha);
            }

        }

        @Override
        public void onChildScroll(int currentIndex) {

        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {

            }
        }
    };
}
