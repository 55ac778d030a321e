// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.struct.BNaviResultInfo (an empty plain bean).
package com.baidu.navisdk.adapter.struct;

public class BNaviResultInfo {
}
