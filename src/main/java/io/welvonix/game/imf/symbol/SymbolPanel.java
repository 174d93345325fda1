/*
 * Runs a two-part symbol keyboard: a vertical list of categories and a four-column grid holding
 * the chosen category's symbols. start() fills the shared symbolTypes and symbols lists from a
 * JSON asset and marks the first category chosen, without notifying any adapter. attachView looks
 * up the two RecyclerViews and builds their adapters from those same fields, so calling start
 * first lets the adapters see the loaded data. One onItemClick serves both adapters: a category
 * tap refills symbols in place and refreshes both lists, and a symbol tap passes its content to
 * symbolContentListener.
 */
package io.welvonix.game.imf.symbol;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qqtheme.framework.b.b;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.SymbolBean;
import io.welvonix.game.ui.adapter.imf.SymbolAdapter;
import io.welvonix.game.ui.adapter.imf.SymbolTypeAdapter;
import io.welvonix.game.ui.view.RecyclerViewDivider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class SymbolPanel implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private View rootView;
    private RecyclerView symbolTypeRecycler;
    private RecyclerView symbolRecycler;
    private SymbolTypeAdapter symbolTypeAdapter;
    private SymbolAdapter symbolAdapter;
    /**
     * Neither list field is ever reassigned. Every update clears and refills them, so the lists
     * handed to the adapters in setupAdapters stay the same objects.
     */
    private List<SymbolBean> symbolTypes = new ArrayList<>();
    private List<SymbolBean.DataBean> symbols = new ArrayList<>();
    /**
     * This field is public and may be null; onItemClick checks it before use.
     */
    public OnSymbolContentListener symbolContentListener;
    
    public SymbolPanel(Context context) {
        this.context = context;
    }
    
    public void start() {
        loadSymbolsFromAssets();
    }
    
    private void loadSymbolsFromAssets() {
        Gson gson = new Gson();
        try {
            InputStream inputStream = GameApp.getAppContext().getAssets().open("symbol_list_data.json");
            // The result of b.b on the stream is parsed by Gson as a list of SymbolBean.
            String json = b.b(inputStream);
            // The anonymous TypeToken subclass keeps the generic List<SymbolBean> type, which Gson
            // needs in order to build SymbolBean elements.
            List<SymbolBean> temp = gson.fromJson(json, new com.google.gson.reflect.TypeToken<List<SymbolBean>>() {
            }.getType());
            // The lists are cleared only after reading and parsing succeed. An IOException thrown
            // while opening or reading the asset leaves both lists as they were.
            symbolTypes.clear();
            if (temp.size() > 0) {
                // The first category starts out chosen, matching the symbols shown for it below.
                temp.get(0).isChoose = true;
            }
            symbolTypes.addAll(temp);
            if (symbolTypes.size() > 0) {
                // symbols is replaced only when the first category has a non-empty data list.
                // Otherwise it keeps its earlier contents.
                if (symbolTypes.get(0).getData() != null && symbolTypes.get(0).getData().size() > 0) {
                    symbols.clear();
                    symbols.addAll(symbolTypes.get(0).getData());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same refill as the asset loader, but with data from the API. The call subscribes on
     * the IO scheduler and observes on the main thread, so the lists change on the UI thread.
     * Adapters are not notified, and a failure leaves the lists untouched.
     */
    private void loadSymbolsFromServer() {
        RetrofitClient.getDefaultClient().getApiService().getSymbolList().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<SymbolBean>>() {
            @Override
            protected void onSuccess(List<SymbolBean> temp) {
                Gson gson = new Gson();
                String json = gson.toJson(temp);
                symbolTypes.clear();
                if (temp.size() > 0) {
                    temp.get(0).isChoose = true;
                }
                symbolTypes.addAll(temp);
                if (symbolTypes.size() > 0) {
                    if (symbolTypes.get(0).getData() != null && symbolTypes.get(0).getData().size() > 0) {
                        symbols.clear();
                        symbols.addAll(symbolTypes.get(0).getData());
                    }
                }
            }

            @Override
            protected void onFailure(HttpException t) {

            }
        });
    }
    
    public void attachView(View rootView) {
        this.rootView = rootView;
        // findViews must run before setupAdapters, which sets layout managers and adapters on the
        // recyclers it finds.
        findViews(this.rootView);
        setupAdapters();
    }
    
    
    private void setupAdapters() {
        symbolAdapter = new SymbolAdapter(symbols);
        symbolTypeAdapter = new SymbolTypeAdapter(symbolTypes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        symbolTypeRecycler.setLayoutManager(linearLayoutManager);
    
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        symbolRecycler.setLayoutManager(gridLayoutManager);
        symbolTypeRecycler.setAdapter(symbolTypeAdapter);
        // The panel is the click listener for both adapters, and onItemClick tells the two apart
        // by adapter type.
        symbolTypeAdapter.setOnItemClickListener(this);
        symbolRecycler.setAdapter(symbolAdapter);
        symbolAdapter.setOnItemClickListener(this);
    
        RecyclerViewDivider decoration = new RecyclerViewDivider(context, 2, 1, ContextCompat.getColor(context, R.color.gray_line_color));
        symbolRecycler.addItemDecoration(decoration);
    }
    
    private void findViews(View rootView) {
        symbolTypeRecycler = (RecyclerView) rootView.findViewById(R.id.service_keyboard_symbol_symbol_type_rv);
        symbolRecycler = (RecyclerView) rootView.findViewById(R.id.service_keyboard_symbol_symbol_rv);
    }
    
    
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // All categories are unmarked first and then the tapped one is marked, so at most one
        // stays chosen.
        if (adapter instanceof SymbolTypeAdapter) {
            List<SymbolBean> data = adapter.getData();
            for (SymbolBean bean : data) {
                bean.isChoose = false;
            }
            SymbolBean bean = data.get(position);
            if (bean != null) {
                bean.isChoose = true;
                List<SymbolBean.DataBean> data1 = bean.getData();
                symbols.clear();
                // A category with null data leaves the grid empty.
                if (data1 != null) {
                    symbols.addAll(data1);
                }
                // Both lists are refreshed: the grid for its new symbols and the category list for
                // the moved highlight. The grid then scrolls back to its first symbol.
                symbolAdapter.notifyDataSetChanged();
                symbolTypeAdapter.notifyDataSetChanged();
                symbolRecycler.smoothScrollToPosition(0);
            }
        }
        if (adapter instanceof SymbolAdapter) {
            List data = adapter.getData();
            // getData is a raw List here, so the item is cast to DataBean.
            SymbolBean.DataBean dataBean = (SymbolBean.DataBean) data.get(position);
            if (dataBean != null) {
                if (symbolContentListener != null) {
                    String content = dataBean.getContent();
                    symbolContentListener.onSymbolSelected(content);
                }
            }
        }
    }
    
    /**
     * Does the same as assigning the public symbolContentListener field.
     */
    public void setOnSymbolContentListener(OnSymbolContentListener listener) {
        this.symbolContentListener = listener;
    }
    
    public interface OnSymbolContentListener {
        void onSymbolSelected(String content);
    }
}
