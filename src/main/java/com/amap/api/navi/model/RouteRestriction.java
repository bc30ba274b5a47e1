/*
 * Takes the restriction title and title type from an engine restriction record. It sets subTitle
 * to empty, titleOffset to 0 and titleLength to the title's length.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.route.model.RestrictionInfo;

public class RouteRestriction {
	private String title;
	private String subTitle;
	private int titleType;
	private int titleOffset;
	private int titleLength;
	
	public RouteRestriction(RestrictionInfo restr) {
        // A null record returns early, leaving the strings null and the ints 0.
        if(restr == null) return;
		try {
			this.title = restr.title;
			this.subTitle = "";
			// A null title throws here and is printed. At that point subTitle is already "", and
			// titleLength and titleType stay 0 because they are assigned after this call.
			this.titleLength = title.length();
			this.titleOffset = 0;
			this.titleType = restr.titleType;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getTitleType() {
		return titleType;
	}

}
