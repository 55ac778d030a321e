package com.lordavo.rccsec.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class DayAxisValueFormatter implements IAxisValueFormatter {

	private List<String>	labels;

	public DayAxisValueFormatter (List<String> labels) {

		this.labels = labels;
	}

	/**
	 * The cast truncates, so 2.7 reads index 2. A value of -1 or less, or of labels.size() or
	 * more, throws IndexOutOfBoundsException.
	 */
	@Override
	public String getFormattedValue (float value, AxisBase axis) {

		// "value" represents the position of the label on the axis (x or y)
		return labels.get ((int) value);
	}
}
