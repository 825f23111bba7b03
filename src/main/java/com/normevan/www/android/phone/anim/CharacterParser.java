/*
 * Turns Chinese text into ASCII pinyin through one lazily created ICU transliterator, shared by
 * all callers via the synchronized singleton.
 */
package com.normevan.www.android.phone.anim;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写，音节间不留空格），其他字符照原样保留
 */
public class CharacterParser {

	private static CharacterParser characterParser;
	private Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/**
	 * 例如 "张三" 得到 "zhangsan"
	 */
	public String getSelling(String chs) {
		// Removing spaces joins the syllables, and it also removes any spaces that were already in
		// chs.
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
