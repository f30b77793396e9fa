package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.drasania.hijrical.R;
import com.ibm.icu.util.IslamicCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month view: every day shows its Gregorian day and its Hijri day (Umm al-Qura), today is
 * marked, and the arrows move a month back or forward.
 */
public class HijriCalendar extends AppCompatActivity {
	/**
	 * Indexed by IslamicCalendar.MONTH, which runs from 0 for Muharram to 11 for Dhul Hijjah.
	 */
	String hijriMonths[] = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
			"Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal",
			"Dhul Qadah", "Dhul Hijjah"};
	/**
	 * The header starts on Sunday, matching the leading blank cells in showMonth.
	 */
	String weekdays[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	Calendar month;
	TextView monthYear, hijriMonthYear;
	GridView days;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_view);
		Button left=(Button)findViewById(R.id.calendar_left_arrow);
		Button right=(Button)findViewById(R.id.calendar_right_arrow);
		monthYear=(TextView)findViewById(R.id.calendar_month_year_textview);
		hijriMonthYear=(TextView)findViewById(R.id.hijri_month_year_textview);
		GridView weekdayGrid=(GridView)findViewById(R.id.weekday_gridview);
		weekdayGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.date_cell, R.id.calendar_tv, weekdays));
		days=(GridView)findViewById(R.id.calendar_gridview);

		// First day of this month, at midday so the Hijri date is read well inside the day.
		month=Calendar.getInstance();
		// Staying on day 1 keeps month arithmetic from clamping; from 31 January, adding a month
		// would otherwise land on the last day of February.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 12);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		showMonth();
	}

	/**
	 * A new Umm al-Qura calendar on each call, one per visible day cell.
	 */
	private IslamicCalendar hijri(Calendar day) {
		IslamicCalendar ic=new IslamicCalendar();
		ic.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
		ic.setTime(day.getTime());
		return ic;
	}

	/**
	 * Fills the titles and the grid for the month in month: blank cells up to its first weekday,
	 * then one cell per day.
	 */
	private void showMonth() {
		monthYear.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime()));
		ArrayList<Calendar> dates=new ArrayList<Calendar>();
		// Calendar.SUNDAY is 1, so a month starting on a Wednesday (4) gets 3 blanks.
		for (int i=Calendar.SUNDAY; i<month.get(Calendar.DAY_OF_WEEK); i++)
			dates.add(null);
		// Ends up as the month's last day, whose Hijri date gives the end of the title.
		Calendar last=(Calendar)month.clone();
		for (int d=1; d<=month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			last=(Calendar)month.clone();
			last.set(Calendar.DAY_OF_MONTH, d);
			dates.add(last);
		}

		// The Gregorian month spans one or two Hijri months, e.g. "Shaban - Ramadan 1446".
		IslamicCalendar start=hijri(month), end=hijri(last);
		String title=hijriMonths[start.get(IslamicCalendar.MONTH)];
		// The start year is added only when the Hijri year changes inside the month, e.g. "Dhul
		// Hijjah 1446 - Muharram 1447".
		if (start.get(IslamicCalendar.YEAR)!=end.get(IslamicCalendar.YEAR))
			title+=" "+start.get(IslamicCalendar.YEAR);
		if (start.get(IslamicCalendar.MONTH)!=end.get(IslamicCalendar.MONTH))
			title+=" - "+hijriMonths[end.get(IslamicCalendar.MONTH)];
		hijriMonthYear.setText(title+" "+end.get(IslamicCalendar.YEAR));

		// Read once per showMonth, so the mark does not move at midnight until the month is shown
		// again.
		final Calendar today=Calendar.getInstance();
		// Every cell is freshly inflated, without using convertView. Blank cells keep the layout's
		// empty text.
		days.setAdapter(new ArrayAdapter<Calendar>(this, R.layout.date_cell, dates) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View cell=getLayoutInflater().inflate(R.layout.date_cell, parent, false);
				Calendar day=getItem(position);
				if (day!=null) {
					((TextView)cell.findViewById(R.id.calendar_tv)).setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					((TextView)cell.findViewById(R.id.tv1)).setText(String.valueOf(hijri(day).get(IslamicCalendar.DAY_OF_MONTH)));
					// Today's cell is activated; its background cell_bg then shows the red border.
					cell.setActivated(day.get(Calendar.YEAR)==today.get(Calendar.YEAR)
							&& day.get(Calendar.DAY_OF_YEAR)==today.get(Calendar.DAY_OF_YEAR));
				}
				return cell;
			}
		});
	}
}
