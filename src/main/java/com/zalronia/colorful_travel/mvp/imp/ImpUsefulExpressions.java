package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MUsefulExpressions;

import java.util.List;

/**
 * Because this extends ImpCommonView, implementers also supply showError, getPassengerId,
 * getHostActivity and getToken.
 */
public interface ImpUsefulExpressions extends ImpCommonView{

    void showExpressions(List<MUsefulExpressions> list);

}
