package com.lordavo.rccsec.module.map.model;

/**
 * A request for a stored track of the server.
 */
public class TrackQuery {
}
