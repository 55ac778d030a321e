// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.BNRoutePlanNode: one point of a route (a plain bean).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private double latitude;
    private double longitude;
    private String name;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final BNRoutePlanNode node = new BNRoutePlanNode();

        public Builder latitude(double latitude) {
            node.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            node.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            node.name = name;
            return this;
        }

        public BNRoutePlanNode build() {
            return node;
        }
    }
}
