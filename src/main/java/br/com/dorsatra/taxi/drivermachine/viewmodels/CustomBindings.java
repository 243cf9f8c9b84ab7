/*
 * Data-binding adapters let layout attributes drive input views: they show errors on input
 * layouts, wire focus listeners, input filters and text watchers, and pick a date into an
 * observable field. The date adapters work as a pair. datePick opens a dialog through selectDate,
 * which writes the chosen date into the bound ObservableField, and textDate renders a date as
 * text. Focus-driven clicks and the dialog's dismiss handler work together: focusing a field can
 * open the picker, and closing the picker removes focus again.
 */
package br.com.dorsatra.taxi.drivermachine.viewmodels;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import br.com.dorsatra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class CustomBindings {

    @BindingAdapter("error")
    public static void setError(TextInputLayout view, Object error) {
        if (error instanceof Integer){
            view.setError(view.getContext().getString((int)error));
        }else if (error instanceof String){
            view.setError((String) error);
        }else{
            view.setError("");
        }
    }

    @BindingAdapter("onFocus")
    public static void bindFocusChange(EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        // The listener is replaced only when a different instance is bound, so rebinding the same
        // listener does nothing.
        if (editText.getOnFocusChangeListener() != onFocusChangeListener){
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    @BindingAdapter({"onFocusChange", "onFocusClick"})
    public static void bindFocusChangePerformClick(EditText editText, View.OnFocusChangeListener onFocusChangeListener, boolean onFocusClick) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (onFocusClick && hasFocus) {
                v.callOnClick();
            }
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    @BindingAdapter("onFocusPerformClick")
    public static void bindFocusChangePerformClick(EditText editText, boolean onFocusClick) {
        if (onFocusClick) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.callOnClick();
                }
            });
        }
    }

    @BindingAdapter("filter")
    public static void setFilter(EditText editText, InputFilter inputFilter) {
        if (inputFilter != null){
            // The whole filter array is replaced by this single filter. A null filter keeps the
            // current filters.
            editText.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @BindingAdapter("textChangedListener")
    public static void bindTextWatcher(EditText editText, TextWatcher textWatcher) {
        // This adds a watcher rather than replacing one, so each run of the adapter registers one
        // more watcher.
        editText.addTextChangedListener(textWatcher);
    }

    @BindingAdapter("textChangedWeakRefListeners")
    public static void bindTextWeakRefWatcher(EditText editText, WeakEditTextWatcherInstantiator... textWatchers) {
        for (WeakEditTextWatcherInstantiator watchers : textWatchers){
            // Each instantiator builds its own watcher, which receives the field only through a
            // new weak reference.
            editText.addTextChangedListener(
                    watchers.instantiate(
                            new WeakReference<>(editText)

            ));
        }
    }

    @BindingAdapter("textChangedWeakRefListener")
    public static void bindTextWeakRefWatcher(EditText editText, WeakEditTextWatcherInstantiator textWatchers) {
        editText.addTextChangedListener(
                textWatchers.instantiate(
                        new WeakReference<>(editText)

                ));
    }

    @BindingAdapter(value = {"datePick", "maxDate", "minDate", "datePickTheme"}, requireAll = false)
    public static void bindTextViewDateClicks(TextView textView, ObservableField<Date> attrChange,
                                              @Nullable ObservableField<Date> maxDate,
                                              @Nullable ObservableField<Date> minDate,
                                              @StyleRes int theme) {
        // With requireAll false, absent attributes arrive as null, or as 0 for the theme. The
        // bounds and the current date are read when the view is clicked, not when the adapter is
        // bound.
        textView.setOnClickListener(v -> selectDate(textView.getContext(),
                textView, attrChange, maxDate, minDate, theme));

    }

    @BindingAdapter(value = {"textDate", "nullText"})
    public static void bindTextViewDate(TextView textView, Date textDate, @Nullable String nullText) {
        // A null date with a null nullText leaves the current text unchanged.
        if (textDate != null) {
            textView.setText(DateFormat.getMediumDateFormat(textView.getContext()).format(textDate));
        }else if (nullText != null) {
            textView.setText(nullText);
        }

    }

    public static void selectDate(Context context, TextView textView,
                                  ObservableField<Date> attrChange,
                                  ObservableField<Date> maxDate,
                                  ObservableField<Date> minDate,
                                  int theme) {
        Calendar c;
        // The dialog opens on the bound date when there is one, and otherwise on today.
        if (attrChange != null && attrChange.get() != null) {
            c = Calendar.getInstance();
            c.setTime(attrChange.get());
        } else {
            c = Calendar.getInstance();
        }
        // A theme of 0 or less, as when datePickTheme is absent, falls back to the holo light
        // dialog theme.
        DatePickerDialog dialog = new DatePickerDialog(context, theme > 0 ? theme : AlertDialog.THEME_HOLO_LIGHT,
                (date, year, month, day) -> {
                    // The new date starts from the current moment and only year, month and day are
                    // overwritten, so it keeps the current time of day. The month is zero-based as
                    // the picker reports it, for example 0 for January.
                    Calendar c1 = Calendar.getInstance();
                    c1.set(Calendar.YEAR, year);
                    c1.set(Calendar.MONTH, month);
                    c1.set(Calendar.DAY_OF_MONTH, day);
                    attrChange.set(c1.getTime());
                    attrChange.notifyChange();
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        // Clearing focus on dismiss lets the next focus gain trigger onFocusPerformClick again. It
        // also fires any focus-loss listener on the view.
        dialog.setOnDismissListener(dialog1 -> textView.clearFocus());
        if (minDate != null && minDate.get() != null){
            dialog.getDatePicker().setMinDate(minDate.get().getTime());
        }
        if (maxDate != null && maxDate.get() != null){
            dialog.getDatePicker().setMaxDate(maxDate.get().getTime());
        }
        dialog.show();
    }

}
