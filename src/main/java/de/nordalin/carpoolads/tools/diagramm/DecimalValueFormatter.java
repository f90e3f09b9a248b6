package de.nordalin.carpoolads.tools.diagramm;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import de.nordalin.carpoolads.tools.common.CommonUtils;

/**
 * Represents an implementation of the {@link IValueFormatter} to control the representation of the values in an diagram.
 */
public class DecimalValueFormatter implements IValueFormatter {

	@Override
	public String getFormattedValue( float _value, Entry _entry, int _dataSetIndex, ViewPortHandler _viewPortHandler ) {
		// The entry, data set index and view port handler are ignored; only the value itself is
		// formatted, using the locale rules of CommonUtils.
		return CommonUtils.formatToLocale( _value );
	}
	
}
