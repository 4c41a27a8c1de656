/*
 * Keeps ignored package names in one static in-memory HashSet shared by the whole process. A name
 * added twice is stored once, and removing an absent name changes nothing.
 */
package com.garnorio.cleaner.appmgr;

import java.util.HashSet;
import java.util.Set;

/**
 * 用户忽略的程序列表
 * */
public class IgnoredAppSet {

	private static Set<String> apps = new HashSet<>();

	/**
	 * 添加应用到忽略列表中
	 *
	 * @param packageName 应用的包名
	 * */
	public static void add(String packageName) {
		apps.add(packageName);
	}

	/**
	 * 是否包含指定的应用
	 * */
	public static boolean contains(String packageName) {
		return apps.contains(packageName);
	}

	/**
	 * 从忽略列表中删除指定应用
	 * */
	public static void remove(String packageName) {
		if (apps.contains(packageName)) {
			apps.remove(packageName);
		}
	}
}
