// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.struct.BNHighwayInfo (an empty plain bean).
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
