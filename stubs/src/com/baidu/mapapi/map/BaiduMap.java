// Stand-in for the Baidu map SDK (a renderer): lets the app's code run; draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
