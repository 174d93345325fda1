/*
 * Static helpers that set up the h and i classes with the Activity, resource colors read through
 * GameApp.getColorById, and a pick callback, then relay the chosen value to one of two small
 * listener interfaces. showOptionPicker passes the Option list in as given and reports the picked
 * index with its item. showTimePicker hands in the caller's hour and minute and reports the chosen
 * strings plus a millisecond value.
 */
package io.welvonix.game.libs;

import android.app.Activity;

import cn.qqtheme.framework.picker.h;
import cn.qqtheme.framework.picker.i;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Option;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

public class PickerDialogs {
    public interface OptionPickListener {
        /**
         * position is the index of option within the list given to showOptionPicker.
         */
        void onOptionPicked(int position, Option option);
    }

    public interface TimePickListener {
        void onTimePicked(String hour, String minute, long millis);
    }

    public static void showOptionPicker(Activity activity, List<Option> mData, final OptionPickListener listener) {
        h<Option> picker = new h<>(activity, mData);
        picker.l(false);
        picker.b(0);
        picker.f(true);
        picker.z(GameApp.getColorById(R.color.colorPrimary));
        picker.y(GameApp.getColorById(R.color.global_text_gray));
        picker.g(GameApp.getColorById(R.color.colorPrimary));
        picker.k(GameApp.getColorById(R.color.colorPrimary));
        picker.h(GameApp.getColorById(R.color.colorPrimary));
        // The listener is only dereferenced once an item is picked, so a null listener fails at
        // that point rather than here.
        picker.setOnItemPickListener((h.a<Option>) (position, item) -> {
            listener.onOptionPicked(position, item);
        });
        picker.t();
    }

    public static void showTimePicker(Activity activity, int hour, int minute, TimePickListener listener) {
        i picker = new i(activity, 3);
        picker.g(false);
        picker.f(false);
        picker.z(GameApp.getColorById(R.color.colorPrimary));
        picker.y(GameApp.getColorById(R.color.global_text_gray));
        picker.g(GameApp.getColorById(R.color.colorPrimary));
        picker.k(GameApp.getColorById(R.color.colorPrimary));
        picker.h(GameApp.getColorById(R.color.colorPrimary));
        picker.f(0, 0);
        picker.g(23, 59);
        picker.h(hour, minute);
        picker.o(false);
        picker.e(UiUtils.dpToPx(15));
        // Both selected strings are passed through unchanged and also converted together by
        // TimeUtils.parseMinuteSecondToMillis, so all three callback arguments describe one
        // selection.
        picker.setOnTimePickListener((selectHour, selectMinute) -> listener.onTimePicked(selectHour, selectMinute, TimeUtils.parseMinuteSecondToMillis(selectHour, selectMinute)));
        picker.t();
    }
}
