package com.sellelor.acmw.client.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality helpers for arrays and lists. A null container is treated the same as an empty one, so
 * null and an empty array compare equal.
 */
public class CommonUtil {
	/**
	 * 判断字符串数组是否相等，如果字符串中包含null 或者 "" 这两种字符串认为相等
	 * 
	 * 
	 * @param list1
	 * @param strings
	 * @return
	 */
	public static boolean isArrayEquals(String[] list1, String[] strings) {
		boolean listEquals = false;
		// 如果都为null,或者都不为null,都没有元素的情况
		if ((list1 == null || list1.length == 0) && (strings == null || strings.length == 0)) {
			return true;
		} else if (list1 == null || strings == null) {
			return false;
		} else {
			// 都不为null.或都至少有一个元素
			if (list1.length > 0 && strings.length > 0 && list1.length == strings.length) {
				// 长度一致,同时都在 1-n区间,
				boolean[] matched = new boolean[strings.length];
				for (String ts1 : list1) {
					// The match is order-insensitive. Each element of list1 takes an element of
					// strings that no earlier element took, so {"a","a"} does not equal {"a","b"}.
					listEquals = false;
					for (int i = 0; i < strings.length; i++) {
						String ts2 = strings[i];
						if (matched[i]) {
							continue;
						}
						// 如果都包含null 或者 空的字符串， 认为相等
						if ((null == ts1 || ts1.equals("")) && (null == ts2 || ts2.equals(""))) {
							matched[i] = true;
							listEquals = true;
							break;
						}
						// Only one side is null here, so equals is never called on null.
						if (ts1 == null || ts2 == null) {
							continue;
						}
						if (ts1.equals(ts2)) {
							matched[i] = true;
							listEquals = true;
							break;
						}
					}
					// 如果某个元素不一致，则直接返回false，元素一致继续
					if (!listEquals) {
						break;
					}
				}
			} else {
				return false;
			}
		}
		return listEquals;
	}

	/**
	 * 判断字符串数组在同序条件下是否相等，如果字符串中包含null 或者 "" 这两种字符串认为相等
	 * 
	 * @param list1
	 * @param strings
	 * @return
	 */
	public static boolean isArrayEqualsWithSeq(String[] list1, String[] strings) {
		boolean listEquals = true;
		// 如果都为null,或者都不为null,都没有元素的情况
		if ((list1 == null || list1.length == 0) && (strings == null || strings.length == 0)) {
			return true;
		} else if (list1 == null || strings == null) {
			return false;
		} else {
			// 都不为null.或都至少有一个元素
			if (list1.length > 0 && strings.length > 0 && list1.length == strings.length) {
				// 长度一致,同时都在 1-n区间,
				for (int i = 0; i < list1.length; i++) {
					// Compared by position. null and "" match each other, so {null,"a"} equals
					// {"","a"}, but {"a","b"} does not equal {"b","a"}.
					String ts1 = list1[i];
					String ts2 = strings[i];
					// 如果都包含null 或者 空的字符串， 认为相等
					if ((null == ts1 || ts1.equals("")) && (null == ts2 || ts2.equals(""))) {
						continue;
					}
					// 如果某个元素不一致，则直接返回false，元素一致继续
					if (ts1 == null || ts2 == null) {
						return false;
					} else if (!ts1.equals(ts2)) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		return listEquals;
	}

	/**
	 * <p>
	 * 判断2个列表内部元素是否相等，不要求顺序一致
	 * 
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> boolean isListEquals(List<T> list1, List<T> list2) {

		boolean listEquals = true;

		// 如果都为null,或者都不为null,都没有元素的情况
		if ((list1 == null || list1.size() == 0) && (list2 == null || list2.size() == 0)) {
			return listEquals;
		} else if (list1 == null || list2 == null) {
			return false;
		} else {
			// 都不为null.或都至少有一个元素
			if (list1.size() > 0 && list2.size() > 0 && list1.size() == list2.size()) {
				// 长度一致,同时都在 1-n区间,
				// Each element of list1 takes out an equal element of a copy of list2, so duplicates
				// count and [a,a] does not equal [a,b].
				List<T> rest = new ArrayList<T>(list2);
				for (T t1 : list1) {
					if (!rest.remove(t1)) {
						return false;
					}
				}

			} else {
				return false;
			}
		}
		return listEquals;
	}

	/**
	 * <p>
	 * 判断2个列表内部元素是否相等，要求顺序一致
	 * 
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> boolean isListEqualsWithSeq(List<T> list1, List<T> list2) {

		boolean listEquals = true;

		// 如果都为null,或者都不为null,都没有元素的情况
		if ((list1 == null || list1.size() == 0) && (list2 == null || list2.size() == 0)) {
			return listEquals;
		} else if (list1 == null || list2 == null) {
			return false;
		} else {
			// 都不为null.或都至少有一个元素
			if (list1.size() > 0 && list2.size() > 0 && list1.size() == list2.size()) {
				// 长度一致,同时都在 1-n区间,
				for (int i = 0; i < list1.size(); i++) {
					T t1 = list1.get(i);
					T t2 = list2.get(i);
					// Unlike the array version, "" and null are distinct here; only null matches
					// null.
					if (t1 == null && t2 == null) {
						continue;
					}
					if (t1 == null || t2 == null) {
						return false;
					}
					if (!t1.equals(t2)) {
						return false;
					}
				}
			} else {
				return false;
			}
		}

		return listEquals;
	}

}
