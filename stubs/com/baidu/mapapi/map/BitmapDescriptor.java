// Stands in for Baidu Map's BitmapDescriptor: a marker image, by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
