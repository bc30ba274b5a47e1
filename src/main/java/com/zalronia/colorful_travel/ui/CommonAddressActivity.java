/*
 * Shows the passenger's saved home and company addresses, lets them pick a new one through
 * SelectionCommonActivity, and removes either one in a delete mode. initData builds an
 * AddressPresenter over this activity and asks it to load the list, and showCommonAddresses fills
 * the two rows and keeps each address id. Tapping a row records its kind in addressType and opens
 * the picker. The picked PoiItem comes back in onActivityResult, is copied into the selected
 * fields, and saveAddress is called; the save callbacks report the outcome and reload the list.
 * The right title text doubles as a mode switch, and its label (delete or complete) decides what
 * the row icons do.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.AddressPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCommonAddressEdit;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * 常用地址页面
 */
@Route(path = "/passenger/business/common_address")
public class CommonAddressActivity extends BaseActivity implements View.OnClickListener, ImpCommonAddressEdit {
    /**
     * The two row icons show either a right arrow or a delete icon, depending on the mode held in
     * rightText's label.
     */
    private ImageView backButton, homeDeleteView, companyDeleteView;
    private TextView leftText, rightText, titleView, homeAddressView, companyAddressView;
    private LinearLayout homeLayout, companyLayout;
    private AddressPresenter presenter;
    /**
     * Set to 1 when the home row (or its arrow) is tapped and to 2 when the company row (or its
     * arrow) is tapped. getAddressType hands it to the presenter on save.
     */
    private int addressType = 2;
    /**
     * The address ids are kept as strings and are null while no address of that kind is loaded;
     * selectedTitle and selectedAddress hold the last picked POI.
     */
    private String selectedTitle, selectedAddress, companyAddressId, homeAddressId;
    private double selectedLongitude, selectedLatitude;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_address;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        leftText = (TextView) findViewById(R.id.txtLeft);
        rightText = (TextView) findViewById(R.id.txtRight);
        titleView = (TextView) findViewById(R.id.txtTitle);

        homeAddressView = (TextView) findViewById(R.id.txtHomeAddress);
        companyAddressView = (TextView) findViewById(R.id.txtCompanyAddress);

        homeLayout = (LinearLayout) findViewById(R.id.layoutHomeAddress);
        companyLayout = (LinearLayout) findViewById(R.id.layoutCompanyAddress);
        homeDeleteView = (ImageView) findViewById(R.id.imgHomeDel);
        companyDeleteView = (ImageView) findViewById(R.id.imgCompanyDel);

        // The right text starts as a hidden delete toggle and only becomes visible once
        // showCommonAddresses receives a non-empty list.
        leftText.setVisibility(View.GONE);
        rightText.setText(R.string.delete);
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);

        backButton.setOnClickListener(this);
        homeDeleteView.setOnClickListener(this);
        companyDeleteView.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText(R.string.common_address);
        presenter = new AddressPresenter(this);
        // The list is loaded on each start of the screen; the save success and failure callbacks
        // call loadAddresses again to refresh the rows.
        presenter.loadAddresses();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == homeLayout) {
            //前往选择家庭地址
            addressType = 1;
            Intent intent = new Intent(mContext, SelectionCommonActivity.class);
            // Request code 10001 marks a home pick and 10002 a company pick; onActivityResult
            // switches on them to choose which row to update.
            startActivityForResult(intent, 10001);
        } else if (v == companyLayout) {
            //前往选择公司地址页面
            addressType = 2;
            Intent intent = new Intent(mContext, SelectionCommonActivity.class);
            startActivityForResult(intent, 10002);
        } else if (v == rightText) {
            // The label text is the mode state: delete means normal mode, so a tap enters delete
            // mode and flips the label to complete.
            if (rightText.getText().toString().equals(getString(R.string.delete))) {
                rightText.setText(R.string.complete);
                // Only rows with a loaded id get the delete icon; an empty home row returns early
                // after the company icon is set, so the home icon stays an arrow.
                if (companyAddressId != null) {
                    companyDeleteView.setImageResource(R.mipmap.ic_delete);
                }
                if (homeAddressId == null) {
                    return;
                }
                homeDeleteView.setImageResource(R.mipmap.ic_delete);
            } else {
                // Leaving delete mode puts both icons back to arrows, whether or not their rows
                // hold an address.
                rightText.setText(R.string.delete);
                homeDeleteView.setImageResource(R.mipmap.ic_arrow_right);
                companyDeleteView.setImageResource(R.mipmap.ic_arrow_right);
            }
        } else if (v == homeDeleteView) {
            // In delete mode a tap on the icon removes that kind (1 home, 2 company). Otherwise it
            // does what its row does.
            if (rightText.getText().toString().equals(getString(R.string.complete))) {
                presenter.removeAddress(1);
                return;
            }
            onClick(homeLayout);
        } else if (v == companyDeleteView) {
            if (rightText.getText().toString().equals(getString(R.string.complete))) {
                presenter.removeAddress(2);
                return;
            }
            onClick(companyLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing and shows no tip.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                // A RESULT_OK with no data intent breaks out of the switch to the error tip below,
                // while unknown request codes return without it.
                if (null != data) {
                    PoiItem item = data.getParcelableExtra("data");
                    // The row shows the POI title with district names stripped by
                    // StringFormatUtils, but getShortAddress hands out the unstripped title.
                    homeAddressView.setText(StringFormatUtils.removeDistrictNames(item.getTitle()));
                    // This must run before saveAddress, because the presenter reads the selection
                    // back through getAddressDesc, getShortAddress and the coordinate getters.
                    updateSelectedPoi(item);
                    presenter.saveAddress();
                    return;
                }
                break;
            case 10002:
                if (null != data) {
                    PoiItem item = data.getParcelableExtra("data");
                    companyAddressView.setText(StringFormatUtils.removeDistrictNames(item.getTitle()));
                    updateSelectedPoi(item);
                    presenter.saveAddress();
                    return;
                }
                break;
            default:
                return;
        }
        showTip(getString(R.string.tip_select_site_error));
    }

    private void updateSelectedPoi(PoiItem item) {
        // The full description joins province, city, snippet and title with no separator; for
        // example, province A, city B, snippet C and title D give ABCD.
        selectedAddress = item.getProvinceName() + item.getCityName() + item.getSnippet() + item.getTitle();
        selectedTitle = item.getTitle();
        selectedLongitude = item.getLatLonPoint().getLongitude();
        selectedLatitude = item.getLatLonPoint().getLatitude();
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public void showCommonAddresses(List<MCommonAddress> addresses) {
        // The delete toggle is shown only when at least one address came back.
        if (addresses.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
        // Any entry that is not a home address is treated as the company one, and if several of
        // one kind arrive, the last sets both the id and the text. A kind missing from the list
        // keeps its earlier id and text.
        for (int i = 0; i < addresses.size(); i++) {
            MCommonAddress item = addresses.get(i);
            if (item.isHomeAddress()) {
                homeAddressId = String.valueOf(item.getId());
                homeAddressView.setText(item.getShortAddress());
            } else {
                companyAddressId = String.valueOf(item.getId());
                companyAddressView.setText(item.getShortAddress());
            }
        }
    }

    @Override
    public void onAddressSaved(int addressType) {
        // Kind 1 gets the home message and any other value the company message; the list is then
        // reloaded so the rows and ids come from a fresh load.
        showTip(addressType == 1 ?
                "家地址更新成功！" : "公司地址更新成功！");
        presenter.loadAddresses();
    }

    @Override
    public void onAddressRemoved(int addressType) {
        // Clearing the id stops delete mode from offering that row again, and the hint text and
        // arrow icon are restored.
        if (addressType == 1) {
            homeAddressId = null;
            homeAddressView.setText(R.string.tip_set_home_address);
            homeDeleteView.setImageResource(R.mipmap.ic_arrow_right);
        } else {
            companyAddressId = null;
            companyAddressView.setText(R.string.tip_set_company_address);
            companyDeleteView.setImageResource(R.mipmap.ic_arrow_right);
        }

        // Once both ids are null there is nothing left to delete, so the toggle is reset to its
        // delete label and hidden, which also leaves delete mode.
        if (null == homeAddressId && null == companyAddressId) {
            rightText.setText(R.string.delete);
            rightText.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPassengerId() {
        // Returns null when no user info is stored; otherwise it returns the passenger id as a
        // string.
        return MUser.getCurrentUserInfo() != null ?
                String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public void showAddressesLoadError(String msg) {
        // The message passed in is not shown; a fixed prompt to set an address appears instead.
        showTip("暂常用无地址，请设置");
    }

    @Override
    public void showRemoveAddressError(String msg) {
        showTip(msg);
    }

    @Override
    public String getAddressDesc() {
        return selectedAddress;
    }

    @Override
    public String getShortAddress() {
        return selectedTitle;
    }

    @Override
    public double getSelectedLongitude() {
        return selectedLongitude;
    }

    @Override
    public double getSelectedLatitude() {
        return selectedLatitude;
    }

    @Override
    public int getAddressType() {
        // Because the field starts at 2, this reports the company kind until a row has been
        // tapped.
        return addressType;
    }

    @Override
    public String getCompanyAddressId() {
        return companyAddressId;
    }

    @Override
    public String getHomeAddressId() {
        return homeAddressId;
    }

    @Override
    public void onAddressSaveFailed(int addressType, String msg) {
        // The reload refreshes rows from the returned list; a row whose kind is absent from that
        // list keeps the text set in onActivityResult.
        showTip(addressType == 1 ?
                "家地址更新失败！" : "公司地址更新失败！");
        presenter.loadAddresses();
    }
}
