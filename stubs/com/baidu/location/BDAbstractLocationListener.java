// Stand-in for Baidu location's BDAbstractLocationListener (the location service can't run here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
