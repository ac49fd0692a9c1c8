// Stands in for Baidu's BDAbstractLocationListener: receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
