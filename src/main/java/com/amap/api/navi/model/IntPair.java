/*
 * Holds two ints fixed at construction; marked deprecated, with no accessors.
 */
package com.amap.api.navi.model;

@Deprecated
public class IntPair {
	private int first;
	private int second;
	public IntPair(int first, int second){
		this.first = first;
		this.second = second;
	}
}
