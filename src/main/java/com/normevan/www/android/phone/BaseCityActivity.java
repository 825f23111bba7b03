/*
 * Parses the asset province_data.xml into a province array plus province-to-cities and
 * city-to-districts maps, which subclasses read to drive cascading region pickers. The parser
 * keeps the current city and district lists open between start and end tags and stores each list
 * when its closing tag arrives.
 */
package com.normevan.www.android.phone;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 省市区三级联动数据的基类，数据来自assets/province_data.xml
 */
public class BaseCityActivity extends BaseActivity {
	/** 所有省 */
	protected String[] mProvinceDatas;
	/** key - 省 value - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * 解析省市区的XML数据
	 */
	protected void initProvinceDatas() {
		List<String> provinceList = new ArrayList<String>();
		List<String> cityList = null;
		List<String> districtList = null;
		String cityName = null;
		try {
			InputStream input = getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			// For a province P holding city C holding district D, the loop yields mProvinceDatas
			// {P}, mCitisDatasMap P to {C} and mDistrictDatasMap C to {D}.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				String tag = parser.getName();
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						provinceList.add(name);
						cityList = new ArrayList<String>();
					} else if ("city".equals(tag)) {
						cityName = name;
						cityList.add(name);
						districtList = new ArrayList<String>();
					} else if ("district".equals(tag)) {
						districtList.add(name);
					}
				} else if (type == XmlPullParser.END_TAG) {
					if ("province".equals(tag)) {
						mCitisDatasMap.put(provinceList.get(provinceList.size() - 1), cityList.toArray(new String[0]));
					} else if ("city".equals(tag)) {
						// Districts are keyed by city name alone, so a later city with the same
						// name replaces the earlier entry.
						mDistrictDatasMap.put(cityName, districtList.toArray(new String[0]));
					}
				}
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the catch as well, so a parse error keeps the provinces read before it.
		mProvinceDatas = provinceList.toArray(new String[0]);
	}
}
