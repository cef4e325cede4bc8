// Stand-in for the florent37 SingleDateAndTimePickerDialog (not served by any registry here): the
// builder keeps the options the app sets; display() shows a dialog holding a picker on the default
// date, and its OK button hands the picker's date to the listener.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private final Builder builder;
    private AlertDialog dialog;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
    }

    public void display() {
        SingleDateAndTimePicker picker = new SingleDateAndTimePicker(builder.context);
        if (builder.defaultDate != null) {
            picker.setDefaultDate(builder.defaultDate);
        }
        // Whatever options the builder holds, this stub always shows a plain AlertDialog whose
        // picker uses only the default date. The library applies bottomSheet, curved, mainColor,
        // maxDateRange and the display flags to the dialog and picker it shows.
        dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onDateSelected(picker.getDate());
                    }
                })
                .create();
        dialog.show();
        if (builder.displayListener != null) {
            builder.displayListener.onDisplayed(picker);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private DisplayListener displayListener;
        private Date defaultDate;
        private Date maxDate;
        private boolean bottomSheet;
        private boolean curved;
        private boolean focusable;
        private boolean displayMinutes = true;
        private boolean displayHours = true;
        private boolean displayDays = true;
        private boolean displayMonth;
        private boolean displayYears;
        private boolean displayDaysOfMonth;
        private int mainColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        public Builder curved() {
            curved = true;
            return this;
        }

        public Builder focusable() {
            focusable = true;
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public Builder maxDateRange(Date date) {
            maxDate = date;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            displayMinutes = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            displayHours = display;
            return this;
        }

        public Builder displayDays(boolean display) {
            displayDays = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            displayMonth = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            displayYears = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            displayDaysOfMonth = display;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }

        public SingleDateAndTimePickerDialog display() {
            SingleDateAndTimePickerDialog dialog = build();
            dialog.display();
            return dialog;
        }
    }
}
