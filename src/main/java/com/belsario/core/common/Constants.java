/*
 * Holds a single public string constant for lookups by module name.
 */
package com.belsario.core.common;

public class Constants {
	/** 社区模块在网页模块中的名字 */
	public static final String COMMUNITY_MODULE = "community";
}
