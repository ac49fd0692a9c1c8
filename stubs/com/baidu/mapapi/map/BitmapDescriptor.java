// Stands in for Baidu Map's BitmapDescriptor: a marker image; the stand-in map draws none, so it holds nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
