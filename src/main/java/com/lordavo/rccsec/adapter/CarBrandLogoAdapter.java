/*
 * Feeds a sticky-header list of car brands. Row text comes from brandList, while headers, header
 * ids and fast-scroll sections come from names. The constructor precomputes one section per row
 * and the first character of each name, and the section methods map between sections and positions
 * through that identity array. Both lists are held by reference, but the section arrays are built
 * only once, so later changes to names are not reflected in the sections.
 */
package com.lordavo.rccsec.adapter;

import app.util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.CarBrandLogo;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * names and brandList are parallel by index. Rows get sticky headers grouped by the first
 * character of each name, and getView reads brandList at the same position, so brandList must be
 * at least as long as names.
 */
public class CarBrandLogoAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater inflater;
    ArrayList<String> names = null;
    private List<CarBrandLogo> brandList = null;
    private Character[] sections;
    private int[] sectionPositions;

    public CarBrandLogoAdapter(Context context, ArrayList<String> names, List<CarBrandLogo> brandList) {
        inflater = LayoutInflater.from(context);
        this.brandList = brandList;
        this.names = names;
        // Order matters: buildSections reads sectionPositions, so the positions must exist first.
        sectionPositions =buildPositions();
        sections = buildSections();
    }

    /**
     * Identity mapping: every position starts its own section, so section i is position i.
     */
    private int[] buildPositions(){
        int[] positions = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            positions[i] = i;
        }
        return positions;
    }

    /**
     * A name for which StringUtils.isNotEmpty is false leaves a null in the sections array.
     */
    private Character[] buildSections(){
        Character[] sections = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
           if(StringUtils.isNotEmpty(names.get(sectionPositions[i]))){
               // The section label is the first char of the name, e.g. "Audi" gives 'A'.
               sections[i] = names.get(sectionPositions[i]).charAt(0);
           }
        }
        return sections;
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header shows the full name at that position, not only its first letter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(names.get(position));
        return convertView;
    }

    /**
     * The char widens to its numeric code to form the id, e.g. 'B' gives 66.
     */
    @Override
    public long getHeaderId(int position) {
        // Rows whose names share a first character share a header. An empty name throws here.
        return names.get(position).subSequence(0,1).charAt(0);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name rather than the CarBrandLogo, even though rows display brandList.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the lists are reordered.
        return position;
    }

    /**
     * Out-of-range indexes are clamped to the ends. With an empty names list the clamp yields −1
     * and the array lookup throws.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Example with 5 names: section 9 clamps to 4 and returns position 4; section -2 returns
        // position 0.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    /**
     * Because of the identity mapping, this returns the position itself, e.g. 3 → 3. Positions
     * past the end return the last index.
     */
    @Override
    public int getSectionForPosition(int position) {
        // A negative position is already below sectionPositions[0], which is 0, on the first pass,
        // so it returns -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the root layout params in
            // item_car_brand apply.
            convertView = inflater.inflate(R.layout.item_car_brand, parent, false);
        }
        getSectionForPosition(position);

        ((TextView) convertView.findViewById(R.id.text)).setText(brandList.get(position).getBrandName());
        return convertView;
    }
}
