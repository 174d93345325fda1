// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the address picker the app calls
// "a": province, city and (unless b(true) hides it) district columns that follow each other; a(boolean) lets the
// columns wrap round, a(weights...) sizes them, a(names) selects by name, and b.onAddressPicked gets the choice
// (district null when hidden). Some callers name the callback onAddressSelected; both names are served.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class a extends ColumnPicker {
    private final List<Province> provinces;
    private boolean hideCounty;
    private float[] weights = {1f, 1f, 1f};
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private b listener;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker countyColumn;

    public interface b {
        default void onAddressPicked(Province province, City city, County county) {
            onAddressSelected(province, city, county);
        }

        default void onAddressSelected(Province province, City city, County county) {
        }
    }

    public a(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void a(boolean cyclic) {
        f(!cyclic);
    }

    public void b(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void a(float provinceWeight, float cityWeight) {
        weights = new float[]{provinceWeight, cityWeight, 0f};
    }

    public void a(float provinceWeight, float cityWeight, float countyWeight) {
        weights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    public void a(String province, String city, String county) {
        selectedProvince = province == null ? "" : province;
        selectedCity = city == null ? "" : city;
        selectedCounty = county == null ? "" : county;
    }

    public void setOnAddressPickListener(b listener) {
        this.listener = listener;
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            String itemName = String.valueOf(items.get(i));
            if (!name.isEmpty() && (itemName.equals(name) || itemName.startsWith(name) || name.startsWith(itemName))) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(String.valueOf(item));
        }
        return names;
    }

    private List<City> cities() {
        int p = provinceColumn.getValue();
        return p < provinces.size() ? provinces.get(p).getCities() : new ArrayList<City>();
    }

    private List<County> counties() {
        List<City> cities = cities();
        int c = cityColumn.getValue();
        return c < cities.size() ? cities.get(c).getCounties() : new ArrayList<County>();
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        provinceColumn = addColumn(row, names(provinces), indexOf(provinces, selectedProvince), null, weights[0]);
        List<City> cities = cities();
        cityColumn = addColumn(row, names(cities), indexOf(cities, selectedCity), null, weights[1]);
        provinceColumn.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setValues(cityColumn, names(cities()), 0);
            if (countyColumn != null) {
                setValues(countyColumn, names(counties()), 0);
            }
        });
        if (!hideCounty) {
            List<County> counties = counties();
            countyColumn = addColumn(row, names(counties), indexOf(counties, selectedCounty), null,
                    weights[2] > 0 ? weights[2] : 1f);
            cityColumn.setOnValueChangedListener((picker, oldVal, newVal) ->
                    setValues(countyColumn, names(counties()), 0));
        }
    }

    @Override
    protected void onSubmit() {
        if (listener == null || provinces.isEmpty()) {
            return;
        }
        Province province = provinces.get(provinceColumn.getValue());
        List<City> cities = cities();
        City city = cityColumn.getValue() < cities.size() ? cities.get(cityColumn.getValue()) : null;
        County county = null;
        if (countyColumn != null) {
            List<County> counties = counties();
            county = countyColumn.getValue() < counties.size() ? counties.get(countyColumn.getValue()) : null;
        }
        listener.onAddressPicked(province, city, county);
    }
}
