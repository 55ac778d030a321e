// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.struct.BNaviLocation (an empty plain bean).
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
