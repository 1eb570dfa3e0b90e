/*
 * Fixed at false, so ImageAdapter always shows the free icon list.
 */
package com.dorvidor.keepcalm;

public class VersionManager {

	public static final boolean isPro() {
		return false;
	}
}
