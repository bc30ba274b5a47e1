/*
 * Declares callbacks for an MMarshaPoint list or an error string, and a getter for the city id.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MMarshaPoint;

import java.util.List;

public interface ImpMarshaPoint {

    void showMarshaPoints(List<MMarshaPoint> list);
    void showMarshaPointError(String error);

    String getCityId();
}
