/*
 * Traffic status code and length for one route link, tagged with its link index. linkIndex has a
 * setter but no getter, and all three values default to 0.
 */
package com.amap.api.navi.model;

public class RouteLinkStatus {

	private int status;
	private int linkIndex;
	private int mLength;

	public void setLinkIndex(int linkIndex) {
		this.linkIndex = linkIndex;
	}

	public int getLength() {
		return mLength;
	}

	public int getStatus() {
		return status;
	}

	public void setLength(int len) {
		this.mLength = len;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
