// Stand-in for Baidu search's PoiDetailResult: the answer to a place detail search, which the app never asks for.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
