package com.jieli.lib.stream.util;

/**
 * Common marker of the stream library's classes and the recorder screens that use them.
 */
public interface ICommon {
}
