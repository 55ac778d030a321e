// Stand-in for SectionEntity of BaseRecyclerViewAdapterHelper 2.9.x (not served). Written from this
// project's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a sectioned list: either a section head or a plain row.
 */
public class SectionEntity {

    /**
     * Not generic and without the library's item field t.
     */
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
