// Stand-in for the Baidu map SDK (a renderer): lets the app's code run; draws nothing.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate();
	}
}
