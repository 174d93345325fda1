/*
 * Manages keyboard categories. initListeners fills a list from the categories of the global
 * keyboard detail and attaches an ItemTouchHelper driven by the adapter. The add button opens an
 * input dialog whose text goes to the add-category presenter. When showProgress is called, it
 * posts a refreshCategory event, and the subscriber here redraws the whole list.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.keyboard.EditCategoryAdapter;
import io.welvonix.game.ui.adapter.keyboard.ItemTouchHelperCallback;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.dialog.EditKeyboardDialog;
import io.welvonix.game.ui.presenter.AddCategoryPresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.SimpleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditCategoryActivity extends BaseActivity implements SimpleView {

    @Bind(R.id.standard_title_text)
    TextView standardTitleText;
    @Bind(R.id.rv_category)
    RecyclerView rvCategory;

    @Override
    protected AddCategoryPresenter createPresenter() {
        return new AddCategoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_category;
    }

    @Override
    public void initViews() {
        standardTitleText.setText("分类管理");
    }

    @Override
    public void initListeners() {
        // Without categories, the list gets no layout manager or adapter.
        FKeyboardDetail detail = GlobalState.getKeyboardDetail();
        if (detail.getCategories() != null) {
            rvCategory.setLayoutManager(new LinearLayoutManager(this));
            EditCategoryAdapter destinationAdapter = new EditCategoryAdapter(this, detail.getCategories());
            rvCategory.setAdapter(destinationAdapter);
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(destinationAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(rvCategory);
            // The helper is given to the adapter after it is attached, so the adapter holds the
            // same helper that drives the list.
            destinationAdapter.setTouchHelper(touchHelper);
        }
    }

    @OnClick(R.id.add_category)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_category:
                showAddCategoryDialog();
                break;
        }
    }

    private void showAddCategoryDialog() {
        // The dialog caps input at 4 characters. Only text submitted through onInput reaches the
        // presenter, which receives this activity as context.
        new EditKeyboardDialog.Builder(this)
                .setTitle("添加分类")
                .setContent("请输入分类名称，不超过4个字符")
                .setMaxLength(4)
                .setListener(new EditKeyboardDialog.OnInputListener() {
                    @Override
                    public void onInput(String content) {
                        ((AddCategoryPresenter) presenter).addCategory(EditCategoryActivity.this, content);
                    }
                })
                .build();
    }

    @Override
    public void showProgress() {
        // The refresh travels through EventBus rather than a direct notify, so the main-thread
        // subscriber below handles it, as does any other EditEvent subscriber.
        EventBus.getDefault().post(new EditEvent("refreshCategory"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(EditEvent event) {
        // Only the refreshCategory intent is handled. notifyDataSetChanged rebinds every row
        // rather than animating a single insert.
        switch (event.intent) {
            case "refreshCategory":
                rvCategory.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
    }
}
