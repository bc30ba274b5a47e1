package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.mvp.imp.CustomerServiceView;
import com.zalronia.lib_common.base.BasePresenter;

/**
 * The customer service centre's presenter. The centre is a web page that makes its own requests,
 * so the screen asks nothing of it.
 */
public class CustomerServicePresenter extends BasePresenter<CustomerServiceView> {

    public CustomerServicePresenter(CustomerServiceView view) {
        super(view);
    }
}
