// Stand-in for the Baidu map SDK (a renderer): lets the app's code run; draws nothing.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
