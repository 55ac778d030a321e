/*
 * Both lists are final but mutable. Whoever builds the track fills them, and the fields themselves
 * are never replaced.
 */
package com.lordavo.rccsec.module.map.model;

import com.media.tool.GpsLocation;

import java.util.ArrayList;

/**
 * A track to draw: its lines (each two or more fixes) and all kept fixes.
 */
public class GpsTrackData {
    public final ArrayList<ArrayList<GpsLocation>> segments = new ArrayList<>();
    public final ArrayList<GpsLocation> points = new ArrayList<>();
}
