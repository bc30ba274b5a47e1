/*
 * Shows the service cities as a list indexed by initial letter, and returns both the chosen city
 * and a site within it to the caller. initData asks CityCodePresenter for either the cities
 * matching a start city id or all cities. showServerCodes then loads the letters into the SideBar
 * and the cities into the adapter. The SideBar and the list track each other: picking a letter
 * scrolls to its first city, and an idle list highlights the letter of its top row. Typing filters
 * the adapter and hides the SideBar while text is present, and choosing a city opens the intercity
 * site picker, whose result is forwarded with the city added.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.mvp.CityCodePresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCityServerCode;
import com.zalronia.colorful_travel.ui.adapter.SelectionServerSiteAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.colorful_travel.ui.widget.SideBar;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.List;

/**
 * 搜索所有城市，选择对应服务城市
 */
@Route(path = "/passenger/business/select_server_sites")
public class SelectionServerSiteActivity extends BaseActivity implements View.OnClickListener, ImpCityServerCode {

    private TextView cityView;
    private TextView cancelView;
    private EditText targetEdit;
    private RecyclerView contentList;
    private SideBar sideBar;

    /**
     * Request code for the intercity site picker; onActivityResult only forwards results that
     * carry it.
     */
    private final int requestCode = 10001;
    private CityCodePresenter presenter;
    private SelectionServerSiteAdapter adapter;
    /**
     * City of the last tap, kept until the site picker answers so it can be attached to that
     * result.
     */
    private MCityServerCode selectedCode;
    private LinearLayoutManager layoutManager;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_server_site;
    }

    @Override
    protected void initView() {
        cityView = findViewById(R.id.tvCity);
        cancelView = findViewById(R.id.tvCancel);
        targetEdit = findViewById(R.id.editTarget);
        contentList = findViewById(R.id.layoutContent);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        contentList.setAdapter(adapter = new SelectionServerSiteAdapter());
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The highlighted letter changes only once scrolling has stopped, not while the
                // list is still moving; the checks cover the fields this listener reads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && sideBar != null) {
                    // The first completely visible row decides the letter, so a row partly
                    // scrolled off the top does not count.
                    int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    String initial = adapter.getInitialAt(firstItem);
                    sideBar.selectLetter(initial);
                }
            }
        });
        adapter.setItemClickListener(new SiteItemListener<MCityServerCode>() {
            @Override
            public void onItemLongClick(MCityServerCode data, int position) {

            }

            @Override
            public void onItemClick(MCityServerCode data, int position) {
                // Stored before routing so onActivityResult can attach this city to whatever the
                // site picker returns.
                selectedCode = data;
                // Passes this city's name and id so the site picker works within that city.
                PassengerRouter.toSelectIntercitySites(self, requestCode, data.getCityName(), data.getCityId());
            }
        });

        sideBar = findViewById(R.id.sideBar);
        sideBar.setPanelColor(Color.parseColor("#80D2D2D2"))//设置Panel颜色
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorHint))//设置显示字体颜色
                .setSelectedTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))//设置选中颜色
                .setCallback(new SideBar.OnLetterSelectListener() {
                    @Override
                    public void onLetterSelected(int index, String letter) {
                        // Jumps to the row the adapter reports for the letter; scrollToPosition
                        // only brings that row into view and does not have to place it at the top.
                        int position = adapter.getInitialPosition(letter);
                        contentList.scrollToPosition(position);
                    }
                });
        targetEdit.setHint(R.string.search_city);
        targetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field restores the index with no letter highlighted, and any text hides
                // the SideBar while the list is filtered.
                if (TextUtils.isEmpty(editable.toString())) {
                    sideBar.clearSelection();
                    sideBar.setVisibility(View.VISIBLE);
                } else
                    sideBar.setVisibility(View.GONE);
                // Filtering runs on every change, including the change back to empty text.
                adapter.filterCities(editable.toString());
            }
        });
        // The city label is hidden on this screen, and only cancel gets a click listener.
        cityView.setVisibility(View.GONE);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CityCodePresenter(this);
        // With a "startCityId" extra the presenter searches by that id; without one it loads every
        // city. Both paths answer through showServerCodes or showServerCodeError.
        if (getIntent().hasExtra("startCityId")) {
            presenter.searchCities(getIntent().getStringExtra("startCityId"));
        } else {
            presenter.loadAllCities();
        }
    }

    @Override
    public void showServerCodes(List<MCityServerCode> codes, List<String> initials) {
        // Letters and rows arrive together, so the index is rebuilt whenever the list is.
        sideBar.setLetters(initials);
        adapter.updateData(codes);
    }

    @Override
    public void showServerCodeError(String msg) {
        showTip(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful result with data is ignored, and this screen stays
        // open.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == this.requestCode) {
                // The site picker's own intent is reused as the result, with the chosen city added
                // under "cityInfo".
                data.putExtra("cityInfo", selectedCode);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            finish();
        }
    }
}
