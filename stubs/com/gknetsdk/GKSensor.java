// Stands in for the GK camera SDK (com.gknetsdk.GKSensor): the G-sensor level.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKSensor {
    public int __lever;
}
