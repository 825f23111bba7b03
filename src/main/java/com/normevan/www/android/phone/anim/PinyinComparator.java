/*
 * Compares sortLetters as plain strings, so a value other than "@", A-Z or "#" lands wherever
 * String.compareTo puts it. A null sortLetters throws.
 */
package com.normevan.www.android.phone.anim;

import java.util.Comparator;

/**
 * 按 sortLetters 排序："@" 在最前，A-Z 其次，"#" 在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		return key(o1).compareTo(key(o2));
	}

	// "@" 本就排在 "A" 之前；"#" 换成排在 "Z" 之后的 "{"
	private String key(SortModel model) {
		return "#".equals(model.getSortLetters()) ? "{" : model.getSortLetters();
	}
}
