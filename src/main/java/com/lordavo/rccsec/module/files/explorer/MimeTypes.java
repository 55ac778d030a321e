/*
 * Maps file names to album types 1 (photo) and 2 (video), or 0 for anything else, and maps those
 * types to MIME wildcards.
 */
package com.lordavo.rccsec.module.files.explorer;

/**
 * The MIME type of an album file type.
 */
public final class MimeTypes {
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    private MimeTypes() {
    }

    public static String getMimeType(int type) {
        switch (type) {
            case TYPE_PHOTO:
                return "image/*";
            case TYPE_VIDEO:
                return "video/*";
            default:
                // Any other type, 0 included, gets the match-anything type.
                return "*/*";
        }
    }

    /** The album type of a file name: photo, video or other (0). */
    public static int typeOf(String name) {
        // Lower-casing makes the check ignore case: "CLIP.MP4" gives 2 and "a.JPEG" gives 1.
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) return TYPE_PHOTO;
        if (lower.endsWith(".mp4") || lower.endsWith(".ts") || lower.endsWith(".mov") || lower.endsWith(".avi")) return TYPE_VIDEO;
        return 0;
    }
}
