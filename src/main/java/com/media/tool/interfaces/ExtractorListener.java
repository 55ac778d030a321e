/*
 * Receives each extractor message: its type, payload bytes and stream id.
 */
package com.media.tool.interfaces;

/**
 * The data MediaExtractor's native side hands out, message by message.
 */
public interface ExtractorListener {
    void onExtractorData(int msgType, byte[] data, int streamId);
}
