/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * a point of interest; the stand-in draws none.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
