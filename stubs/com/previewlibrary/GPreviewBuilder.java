// Stand-in for ZoomPreviewPicture's GPreviewBuilder (com.previewlibrary): builds the intent that
// opens a GPreviewActivity on a list of pictures. Short names as the app calls them: a(Context) =
// from, a(Class) = to, a(ArrayList) = setData, a(int) = setCurrentIndex, a(IndicatorType) =
// setType, a() = start.
package com.previewlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

public class GPreviewBuilder {

    public enum IndicatorType {
        Number
    }

    static final String EXTRA_DATA = "com.previewlibrary.data";
    static final String EXTRA_INDEX = "com.previewlibrary.index";
    static final String EXTRA_TYPE = "com.previewlibrary.type";

    private final Context context;
    private final Intent intent = new Intent();
    private Class<?> target = GPreviewActivity.class;

    private GPreviewBuilder(Context context) {
        this.context = context;
    }

    public static GPreviewBuilder from(Context context) {
        return new GPreviewBuilder(context);
    }

    public static GPreviewBuilder a(Context context) {
        return from(context);
    }

    /** The activity to open, GPreviewActivity or a subclass of it. */
    public GPreviewBuilder to(Class<?> activityClass) {
        target = activityClass;
        return this;
    }

    public GPreviewBuilder a(Class<?> activityClass) {
        return to(activityClass);
    }

    public GPreviewBuilder setData(ArrayList<ThumbViewInfo> data) {
        intent.putParcelableArrayListExtra(EXTRA_DATA, data);
        return this;
    }

    public GPreviewBuilder a(ArrayList<ThumbViewInfo> data) {
        return setData(data);
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(EXTRA_INDEX, index);
        return this;
    }

    public GPreviewBuilder a(int index) {
        return setCurrentIndex(index);
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(EXTRA_TYPE, type.name());
        return this;
    }

    public GPreviewBuilder a(IndicatorType type) {
        return setType(type);
    }

    public void start() {
        intent.setClass(context, target);
        // Any Context is taken and non-activities get FLAG_ACTIVITY_NEW_TASK; the library's from()
        // takes an Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void a() {
        start();
    }
}
