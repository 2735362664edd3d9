/*
 * Shows a modal with month, day and year spinners and hands the chosen date to the host activity.
 * onAttach captures the activity as the listener. onCreateDialog builds the spinners and fills
 * monthNumbers, and the OK button later reads the three selections and passes them on. Month
 * values come from Calendar, so they are zero-based.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import com.meldatec.mobile.cfc_companion_app.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CfcDatePickerDialog extends DialogFragment {

    @BindView(R.id.monthSpinner)
    public Spinner monthSpinner;

    @BindView(R.id.daySpinner)
    public Spinner daySpinner;

    @BindView(R.id.yearSpinner)
    public Spinner yearSpinner;
    /**
     * Holds the host activity, set in onAttach. The OK handler calls it, so the dialog must be
     * attached before a date is confirmed.
     */
    DatePickedListener listener;
    private ArrayAdapter<String> monthAdapter;
    private ArrayAdapter<Integer> dayAdapter;
    private ArrayAdapter<Integer> yearAdapter;
    /**
     * Maps each localized long month name to its Calendar.MONTH value, which starts at 0 for the
     * first month. It is filled in onCreateDialog.
     */
    private Map<String, Integer> monthNumbers;
    /**
     * Number of years before the current one offered in the year spinner. The spinner holds
     * yearRange + 1 entries, including the current year.
     */
    private int yearRange = 122;


    /**
     * Fills totalItems slots by writing i + startVal at each index i. For example, createRange(1,
     * 31, 1, 31) yields 1 through 31.
     */
    private Integer[] createRange(int startVal,
                                  int endVal,
                                  int incrementStep,
                                  int totalItems) {
        Integer[] range = new Integer[totalItems];
        for (int i = 0; i < totalItems; i += incrementStep) range[i] = i + startVal;
        if (range.length == totalItems) {
            return range;
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here, with a message naming the
        // activity, rather than later when OK is pressed.
        try {
            listener = (DatePickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DatePickedListener!");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_dialog, null);
        View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_title, null);
        builder.setView(dialogLayout).setCustomTitle(titleLayout)
                .setPositiveButton(R.string.ok_btn_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the displayed month name back into its zero-based Calendar value
                        // through the map built below. The year and day are parsed from the labels
                        // of their Integer items.
                        Integer monthNumber = monthNumbers.get(monthSpinner.getSelectedItem().toString());
                        listener.onDatePicked(CfcDatePickerDialog.this,
                                Integer.parseInt(yearSpinner.getSelectedItem().toString()),
                                monthNumber,
                                Integer.parseInt(daySpinner.getSelectedItem().toString()));
                    }
                })
                .setNegativeButton(R.string.cancel_btn_label, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        Dialog toReturn = builder.create();
        Calendar currentDate = Calendar.getInstance();
        monthNumbers = currentDate.getDisplayNames(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        Set<String> monthNames = monthNumbers.keySet();
        String[] monthLabelAry = monthNames.toArray(new String[monthNames.size()]);
        // Orders the month names by their Calendar value, so they appear in calendar order rather
        // than in the map's order.
        java.util.Arrays.sort(monthLabelAry, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return monthNumbers.get(lhs).compareTo(monthNumbers.get(rhs));
            }
        });
        // Looks up the spinner in the inflated dialog layout and stores it in the field that the
        // OK handler reads.
        monthSpinner = (Spinner) dialogLayout.findViewById(R.id.monthSpinner);
        monthAdapter = new ArrayAdapter<String>(getActivity(), R.layout.birth_date_spinner_item, monthLabelAry);
        monthSpinner.setAdapter(monthAdapter);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Integer[] dayLabelAry = createRange(1, 31, 1, 31);
        java.util.Arrays.sort(dayLabelAry);
        daySpinner = (Spinner) dialogLayout.findViewById(R.id.daySpinner);
        dayAdapter = new ArrayAdapter<Integer>(getActivity(), R.layout.birth_date_spinner_item, dayLabelAry);
        daySpinner.setAdapter(dayAdapter);

        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // With current year Y, this builds Y-122 through Y, 123 values in all. The reverse sort
        // then puts Y first, so the most recent years are at the top.
        Integer[] yearLabelAry = createRange((currentDate.get(Calendar.YEAR) - yearRange),
                currentDate.get(Calendar.YEAR), 1, (yearRange + 1));
        java.util.Arrays.sort(yearLabelAry, Collections.reverseOrder());
        yearSpinner = (Spinner) dialogLayout.findViewById(R.id.yearSpinner);
        yearAdapter = new ArrayAdapter<Integer>(getActivity(), R.layout.birth_date_spinner_item, yearLabelAry);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return toReturn;
    }

    public interface DatePickedListener {
        public void onDatePicked(DialogFragment dialog, int year, int month, int day);
    }

}
