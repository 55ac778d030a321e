/*
 * Holds one resource id as a compile-time int constant, inlined where used.
 */
package app.res;

public final class ResourceIds {
	public static final int brvah_quick_view_load_more = 2131493043;
}
