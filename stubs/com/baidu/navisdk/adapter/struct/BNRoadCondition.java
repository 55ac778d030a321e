// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.struct.BNRoadCondition (an empty plain bean).
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
