/*
 * Reads the province, city and district list from the city.json asset on a background thread and
 * parses it with Gson into Province objects. On the main thread it either configures a
 * cn.qqtheme.framework.picker.a with the task's flags, colours and preselection, or calls the
 * listener's onNoData. Call setCyclic, setLinkage and setListener before execute, because
 * showPicker is the only place that reads those fields.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.Province;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步任务加载city.json，并实例化地址选择器
 *
 */
public class AddressLoadTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private Activity activity;
    private AddressCallback listener;
    private boolean cyclic = false;
    private boolean linkage = false;
    /**
     * Preselection values keep their initial values unless execute receives one to three strings.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Passed to the picker as its pick listener, with onNoData added for when the asset yields no
     * provinces.
     */
    public interface AddressCallback extends cn.qqtheme.framework.picker.a.b {
        void onNoData();
    }

    public AddressLoadTask(Activity activity) {
        this.activity = activity;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setListener(AddressCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Parameters fill province, city and district in that order; zero or more than three
        // parameters leave all three unchanged.
        if (params != null) {
            switch (params.length) {
                case 1:
                    province = params[0];
                    break;
                case 2:
                    province = params[0];
                    city = params[1];
                    break;
                case 3:
                    province = params[0];
                    city = params[1];
                    district = params[2];
                    break;
            }
        }

        // The list starts empty, so an unreadable asset returns an empty list rather than null,
        // and showPicker turns that into onNoData.
        ArrayList<Province> data = new ArrayList<>();
        try {
            String provinceJson = cn.qqtheme.framework.b.b.b(activity.getAssets().open("city.json"));
            // The anonymous TypeToken subclass keeps the List<Province> element type, so Gson
            // builds Province objects.
            data.addAll(new Gson().fromJson(provinceJson, new TypeToken<List<Province>>() {
            }.getType()));
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> data) {
        // Runs on the main thread after doInBackground, so the picker is built there with the
        // parameters already stored.
        showPicker(data);
    }

    /**
     * The list must be non-null. At least one province builds the picker; otherwise only onNoData
     * runs, and it needs a listener to be set.
     */
    protected void showPicker(ArrayList<Province> data) {
        if (data.size() > 0) {
            cn.qqtheme.framework.picker.a picker = new cn.qqtheme.framework.picker.a(activity, data);
            picker.a(cyclic);
            picker.b(linkage);
            picker.o(false);
            picker.z(activity.getResources().getColor(R.color.colorPrimary));
            picker.y(activity.getResources().getColor(R.color.global_text_gray));
            picker.g(activity.getResources().getColor(R.color.colorPrimary));
            picker.k(activity.getResources().getColor(R.color.colorPrimary));
            picker.h(activity.getResources().getColor(R.color.colorPrimary));

            // The fractions passed to picker.a add up to 1 in both branches: 1/3 + 2/3 with
            // linkage, and 1/4 + 3/8 + 3/8 without it.
            if (linkage) {
                picker.a(1f / 3, 2f / 3);
            } else {
                picker.a(1f / 4, 3f / 8, 3f / 8);
            }
            picker.a(province, city, district);
            // The listener is attached before t(), which is the last call made on the picker.
            picker.setOnAddressPickListener(listener);
            picker.t();
        } else {
            listener.onNoData();
        }
    }

}
