// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.ui.routeguide.model.RGLineItem (an empty plain bean).
package com.baidu.navisdk.ui.routeguide.model;

public class RGLineItem {
}
