// Stands in for the Baidu location SDK (com.baidu.location): the listener a LocationClient reports its fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
