// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry), written from the app's callers.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and/or time in the system's DatePickerDialog, then TimePickerDialog, as the type asks
 * ({year, month, day, hours, minutes, seconds}; seconds are always 0). Parts not picked are today's
 * date or 00:00. The listener gets the Date picked and no view (null). Without setType: date and time.
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            if (type != null && type.length >= 5) {
                this.type = type.clone();
            }
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener, type);
        }
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean pickDate;
    private final boolean pickTime;
    private final Calendar picked = Calendar.getInstance();
    private Dialog dialog;

    private TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.pickDate = type[0] || type[1] || type[2];
        // The seconds flag type[5] is never read, so this stub cannot pick seconds, unlike
        // Android-PickerView, which shows a seconds wheel when that flag is true.
        this.pickTime = type[3] || type[4];
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (!pickTime) {
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
        }
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (pickDate) {
            showDate();
        } else {
            showTime();
        }
    }

    private void showDate() {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                picked.set(year, month, dayOfMonth);
                if (pickTime) {
                    showTime();
                } else {
                    done();
                }
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showTime() {
        dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                done();
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        dialog.show();
    }

    private void done() {
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), null);
        }
    }
}
