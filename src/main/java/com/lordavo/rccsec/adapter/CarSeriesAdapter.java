/*
 * Backs a sticky-header list of car series: each row shows a series name from seriesList, while
 * the parallel names list drives the row count, header text and grouping. Rows whose names start
 * with the same character share one header id, so the sticky header library groups them together.
 * The constructor builds sectionPositions before sections, since sections are read through those
 * positions. Both arrays hold one entry per name, so section and position indices coincide for
 * fast-scroll lookups.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.CarSeries;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CarSeriesAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater inflater;
    ArrayList<String> names;
    private List<CarSeries> seriesList = null;
    private Character[] sections;
    private int[] sectionPositions;

    public CarSeriesAdapter(Context context, ArrayList<String> names, List<CarSeries> seriesList) {
        inflater = LayoutInflater.from(context);
        this.seriesList = seriesList;
        this.names = names;
        sectionPositions =buildPositions();
        sections = buildSections();
    }

    /**
     * Maps each section index to itself, e.g. three names give [0, 1, 2], so every row starts its
     * own section.
     */
    private int[] buildPositions(){
        int[] positions = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            positions[i] = i;
        }
        return positions;
    }


    /**
     * Labels each section with the first character of the name at its position, e.g. "BMW" at
     * position 0 gives 'B'.
     */
    private Character[] buildSections(){
        Character[] sections = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            sections[i] = names.get(sectionPositions[i]).charAt(0);
        }
        return sections;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(names.get(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the first character's code as the id, so "Audi" and "Acura" both give 65 and fall
        // under one header.
        return names.get(position).subSequence(0,1).charAt(0);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps out-of-range indices: with five names, 7 becomes 4 and -1 becomes 0.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns one less than the first section starting after the position; with identity
        // positions, position 2 of five first finds 3 > 2 at i = 3 and returns 2, and the last
        // position falls through to length - 1.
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
        // Reuses convertView when given; the row text comes from seriesList at the same position
        // used to index names, so seriesList must hold at least as many entries as names.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_brand, parent, false);
        }
        int section = getSectionForPosition(position);
        int sectionPosition = getPositionForSection(section);

        ((TextView) convertView.findViewById(R.id.text)).setText(seriesList.get(position).getSeriesName());
        return convertView;
    }
}
