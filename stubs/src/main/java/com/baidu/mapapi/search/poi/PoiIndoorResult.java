// Stand-in for Baidu search's PoiIndoorResult: the answer to an indoor search, which the app never asks for.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
