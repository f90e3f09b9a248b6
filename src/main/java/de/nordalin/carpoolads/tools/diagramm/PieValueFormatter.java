package de.nordalin.carpoolads.tools.diagramm;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Represents an implementation of the {@link IValueFormatter} and {@link IAxisValueFormatter } to control the representation of the values in an diagram.
 */
public class PieValueFormatter implements IValueFormatter, IAxisValueFormatter {

	@Override
	public String getFormattedValue( float _value, AxisBase _axis ) {
		// Math.round rounds half up, so 2.5 shows as "3", -2.5 as "-2" and NaN as "0".
		return String.valueOf( Math.round( _value ) );
	}
	
	
	
	@Override
	public String getFormattedValue( float _value, Entry _entry, int _dataSetIndex, ViewPortHandler _viewPortHandler ) {
		// This uses the same rounding as the axis labels, so a slice value and an axis label for
		// the same number read alike.
		return String.valueOf( Math.round( _value ) );
	}
	
}
