/*
 * Shows the user's chosen tags in a flow layout and the available tags, grouped under parent
 * entries, in a list, keeping the two in step while the server is updated. tagChildren holds the
 * chosen tags plus a trailing placeholder that acts as the add button, and each child's isChoose
 * flag in fatherTags mirrors whether a tag of the same name is in tagChildren. Tapping a chosen
 * tag removes it, tapping the placeholder opens AddTagActivity, and toggling a child in the list
 * adds or deletes it. Tags created on the add screen arrive through onAddTag.
 */
package io.welvonix.game.ui.activity.tag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.entity.tag.TagFather;
import io.welvonix.game.model.entity.tag.TagPost;
import io.welvonix.game.model.entity.tag.Tags;
import io.welvonix.game.model.event.TagEvent;
import io.welvonix.game.ui.adapter.tag.FatherTagAdapter;
import io.welvonix.game.ui.adapter.tag.TagAdapter2;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllTagActivity extends BaseActivity {

    @Bind(R.id.activity_tag_all_tag_num_tv)
    TextView mTagNumTv;
    @Bind(R.id.activity_tag_all_tag_tf)
    TagFlowLayout mTagTf;
    @Bind(R.id.activity_tag_all_list_rv)
    RecyclerView mTagAllListRv;

    private TagAdapter2 tagAdapter;
    private FatherTagAdapter fatherAdapter;
    private List<TagFather> fatherTags;
    /**
     * Chosen tags followed by one placeholder of type 1; the placeholder must stay last, because
     * inserts use size() - 1 and the flow layout treats the last position as the add button.
     */
    private List<TagChildren> tagChildren;
    private NongyaoApi apiService4 = RetrofitClient.getDefaultClient().getApiService();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_all;
    }

    @Override
    public void initViews() {
        //获取上个页面传过来的tag
        tagChildren = ((Tags) getIntent().getSerializableExtra("userTags")).tags;
        // The count is taken before the placeholder is appended, so it shows the real number;
        // later updates subtract one instead.
        mTagNumTv.setText(tagChildren.size() + "");
        tagAdapter = new TagAdapter2(tagChildren, this);
        //添加加按钮
        TagChildren t = new TagChildren();
        t.type = 1;
        tagChildren.add(t);

        mTagTf.setAdapter(tagAdapter);
        mTagAllListRv.setLayoutManager(new LinearLayoutManager(this));

        //初始化fulltag
        fatherTags = new ArrayList<>();
        fatherAdapter = new FatherTagAdapter(this, fatherTags);
        // The list's adapter is attached only once the parent tags have loaded.
        loadFatherTags();
    }

    @Override
    public void initData() {
        //下面流式布局的点击事件
        mTagTf.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With chosen tags [A, B] plus the placeholder, size is 3, so position 2 opens the
                // add screen and positions 0 and 1 delete.
                if (position == tagChildren.size() - 1) {
                    SensorsTracker.trackCustomLabel(AllTagActivity.this);
                    Intent intent = new Intent(AllTagActivity.this, AddTagActivity.class);
                    startActivity(intent);
                } else {
                    // The server delete is only started here; the local removal below happens
                    // without waiting for its result.
                    deleteTag(tagChildren.get(position).id);
                    // The same tag name may appear under several parents, so every matching child
                    // is unmarked.
                    for (int j = 0; j < fatherTags.size(); j++) {
                        if (fatherTags.get(j).children != null) {
                            for (int k = 0; k < fatherTags.get(j).children.size(); k++) {
                                if (fatherTags.get(j).children.get(k).name.equals(tagChildren.get(position).name)) {
                                    fatherTags.get(j).children.get(k).isChoose = false;
                                }
                            }
                        }
                    }
                    fatherAdapter.notifyDataSetChanged();
                    // Removal comes after the loops because they still read
                    // tagChildren.get(position).name.
                    tagChildren.remove(position);
                    updateTagCount();
                }
                return false;
            }
        });
        //点击和取消二级tag
        fatherAdapter.setOnChildClickListener(new FatherTagAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(int fatherPosition, int childPosition) {
                //先点击，在根据状态判断是选中还是取消
                fatherTags.get(fatherPosition).children.get(childPosition).isChoose = !fatherTags.get(fatherPosition).children.get(childPosition).isChoose;

                // After the toggle, false means the child was chosen and the user is deselecting
                // it.
                if (!fatherTags.get(fatherPosition).children.get(childPosition).isChoose) {
                    for (int i = 0; i < tagChildren.size(); i++) {
                        // The null check on name skips the placeholder, whose name is never set
                        // here.
                        if (tagChildren.get(i).name != null && tagChildren.get(i).name.equals(fatherTags.get(fatherPosition).children.get(childPosition).name)) {
                            deleteTag(tagChildren.get(i).id);
                            tagChildren.remove(i);
                            // Only the first chosen tag with that name is deleted.
                            break;
                        }
                    }
                    for (int j = 0; j < fatherTags.size(); j++) {
                        if (fatherTags.get(j).children != null) {
                            for (int k = 0; k < fatherTags.get(j).children.size(); k++) {
                                if (fatherTags.get(j).children.get(k).name.equals(fatherTags.get(fatherPosition).children.get(childPosition).name)) {
                                    fatherTags.get(j).children.get(k).isChoose = false;
                                }
                            }
                        }
                    }
                    fatherAdapter.notifyDataSetChanged();
                } else {
                    // The child is already marked chosen; addChildTag flips the flag back if the
                    // request fails and adds the tag to tagChildren only on success.
                    addChildTag(fatherTags.get(fatherPosition).children.get(childPosition), fatherPosition, childPosition);
                }
                // For an add this runs before the server answers, so the count changes only when
                // addChildTag's success handler calls it again.
                updateTagCount();
            }
        });

    }

    private void loadFatherTags() {
        addSubscription(apiService4.getTagFathers(), new ApiSubscriber<List<TagFather>>() {

            @Override
            protected void onSuccess(List<TagFather> data) {
                fatherTags.addAll(data);
                // tagChildren is filled in initViews before this request is made, so the flags can
                // be set as soon as the parents arrive.
                markChosenTags();
                mTagAllListRv.setAdapter(fatherAdapter);
                fatherAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(HttpException e) {
                UiUtils.showToastOnUiThread(e.message);
            }
        });
    }


    //标记已选中的标签
    private void markChosenTags() {
        for (int i = 0; i < fatherTags.size(); i++) {
            if (fatherTags.get(i).children != null) {
                for (int j = 0; j < fatherTags.get(i).children.size(); j++) {
                    for (int k = 0; k < tagChildren.size(); k++) {
                        // Matching is by name only, not id; the placeholder's unset name never
                        // equals a child's name.
                        if (fatherTags.get(i).children.get(j).name.equals(tagChildren.get(k).name)) {
                            fatherTags.get(i).children.get(j).isChoose = true;
                        }
                    }
                }
            }
        }
    }

    private void deleteTag(String id) {
        SensorsTracker.trackRemoveLabel(this);
        addSubscription(apiService4.deleteUserTag(id), new ProgressSubscriber(AllTagActivity.this) {

            @Override
            protected void onSuccess(Object data) {
                // Posted without a tag, so this activity's own onAddTag ignores it.
                EventBus.getDefault().post(new TagEvent());
            }

            @Override
            protected void onFailure(HttpException e) {
                UiUtils.showToastOnUiThread(e.message);
            }
        });
    }

    private void addChildTag(TagChildren children, final int fatherPosition, final int childPosition) {
        SensorsTracker.trackAddLabel(this);
        TagPost tagPost = new TagPost();
        tagPost.name = children.name;
        // The request carries both the name and the existing tag's id, whereas AddTagActivity
        // sends only a name.
        tagPost.tag_id = children.id;
        tagPost.tag_type = 1;
        addSubscription(apiService4.createTag(RequestBodies.createJsonBody(tagPost)), new ProgressSubscriber<TagChildren>(AllTagActivity.this) {

            @Override
            protected void onSuccess(TagChildren data) {
                EventBus.getDefault().post(new TagEvent());
                // Inserting at size() - 1 keeps the placeholder last: [A, +] becomes [A, C, +].
                tagChildren.add(tagChildren.size() - 1, data);
                updateTagCount();
                fatherAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(HttpException e) {
                UiUtils.showToastOnUiThread(e.message);
                // Flips isChoose back, undoing the toggle that onChildClick made before the
                // request.
                fatherTags.get(fatherPosition).children.get(childPosition).isChoose = !fatherTags.get(fatherPosition).children.get(childPosition).isChoose;
                fatherAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the main thread, so the list and the adapters can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTag(TagEvent event) {
        // Only events that carry a tag are applied, which skips the empty TagEvents posted here
        // after deletes and adds.
        if (event.tag != null) {
            tagChildren.add(tagChildren.size() - 1, event.tag);
            for (int j = 0; j < fatherTags.size(); j++) {
                if (fatherTags.get(j).children != null) {
                    for (int k = 0; k < fatherTags.get(j).children.size(); k++) {
                        if (fatherTags.get(j).children.get(k).name.equals(event.tag.name)) {
                            fatherTags.get(j).children.get(k).isChoose = true;
                        }
                    }
                }
            }
            fatherAdapter.notifyDataSetChanged();
            updateTagCount();
        }
    }

    private void updateTagCount() {
        // Leaves out the placeholder: [A, B, +] shows 2.
        mTagNumTv.setText(tagChildren.size() - 1 + "");
        tagAdapter.notifyDataChanged();
    }

    @OnClick(R.id.activity_tag_all_arrow_left_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
