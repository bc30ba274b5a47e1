/*
 * Declares callbacks for MCityServerCode entries plus city name strings, or an error string.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityServerCode;

import java.util.List;

public interface ImpCityServerCode {
    void showServerCodes(List<MCityServerCode> list, List<String> cityName);
    void showServerCodeError(String error);
}
