// Stand-in for Baidu search's PoiSortType: the order of nearby results.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
