/*
 * Shows the phrases of one keyboard's first category and first session, taken from the
 * FKeyboardDetail passed in the intent, and lets a logged-in user add, edit and delete them
 * through KeyboardRequests. The fields keyboardDetail and phrases are kept in step: phrases holds
 * the adapter's texts at the same positions as that session's contents list, and each successful
 * add, edit or delete changes both before notifying the adapter. A LoginEvent swaps in the user's
 * type 4 keyboard, found or created; it is received because the activity registers with EventBus
 * in onCreate and unregisters in onDestroy. Leaving through back or cancel writes the current
 * keyboard to preferences and the cache.
 */
package io.welvonix.game.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import flyn.a;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.model.entity.post.ContentBody;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.adapter.imf.MySimpleAdapter;
import io.welvonix.game.ui.view.EditCustomDialog;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.KeyboardRequests;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardSimpleDetailActivity extends AppCompatActivity {
  /**
   * Intent key for the serialized FKeyboardDetail; initData reads it and dereferences it at once,
   * so the starting intent has to carry it.
   */
  public static final String FAST_KEYBOARD_EXTRA = "keyboardSimpleDetailActivity.fast.keyboard";
  private TextView cancelButton;
  private TextView addButton;
  private RecyclerView recyclerView;

  /**
   * The keyboard being shown; it is reassigned wholesale when a type 4 keyboard is loaded, and
   * every edit reads and writes getCategories().get(0).getSessions().get(0) of it.
   */
  private FKeyboardDetail keyboardDetail;
  private MySimpleAdapter adapter;
  private ProgressDialog progressDialog;
  private KeyboardRequests keyboardApi;
  /**
   * Texts shown by the adapter, index for index with the first session's contents, so position N
   * here and contents.get(N) are the same item.
   */
  private List<String> phrases = new ArrayList<>();
  private Gson gson = new Gson();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple_phrase);
    a.b(this, getResources().getColor(R.color.white));
    EventBus.getDefault().register(this);
    keyboardApi = new KeyboardRequests(this);
    // initViews must come first because initListeners attaches to its buttons and initData sets
    // the adapter on its RecyclerView.
    this.initViews();
    this.initListeners();
    this.initData();

  }

  private void initViews() {
    this.cancelButton = (TextView)this.findViewById(R.id.activity_keyboard_simple_detail_cancel);
    this.addButton = (TextView)this.findViewById(R.id.activity_keyboard_simple_detail_add);
    this.recyclerView = (RecyclerView)this.findViewById(R.id.activity_keyboard_simple_detail_recycler);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  private void initListeners() {
    this.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel goes through onBackPressed rather than finish so that saveKeyboard still runs.
        KeyboardSimpleDetailActivity.this.onBackPressed();
      }
    });
    this.addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (UserSession.requireLogin(KeyboardSimpleDetailActivity.this)) {
          new EditCustomDialog.Builder().setContext(KeyboardSimpleDetailActivity.this).setTitle(getString(R.string.add_new_word)).setContent(getString(R.string.pls_input_phrase)).setCancelText(getString(R.string.global_cancel)).setConfirmText(getString(R.string.global_confirm)).setListener(new EditCustomDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(final String phrase, final Dialog dialog) {
              // Checks stop at the first hit: an empty phrase, or one longer than 15 characters (a
              // 16-character phrase, say), only shows a toast and leaves the dialog open, since
              // only the request callbacks dismiss it.
              if (phrase.length() == 0) {
                UiUtils.showToast(getString(R.string.phrase_is_empty));
              } else if (phrase.length() > 15) {
                UiUtils.showToast(getString(R.string.phrase_is_limited_fifty));
              } else if (keyboardDetail.getCategories().get(0).getSessions().get(0).getId() != null) {
                ContentBody contentBody = new ContentBody();
                contentBody.setText(phrase);
                contentBody.setPath(keyboardDetail.getCategories().get(0).getSessions().get(0).getPath());
                String body = gson.toJson(contentBody);
                keyboardApi.getKeyboardContent(keyboardDetail.getCategories().get(0).getSessions().get(0).getId(), body, new KeyboardRequests.ContentDetailCallback() {
                  @Override
                  public void onSuccess(FKeyboardContent result) {
                    // The created item goes to index 0 of both lists so phrases and contents stay
                    // aligned.
                    phrases.add(0, result.getText());
                    keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().add(0, result);
                    dialog.dismiss();
                    // The refresh is posted with runOnUiThread so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        adapter.notifyDataSetChanged();
                      }
                    });

                  }

                  @Override
                  public void onError(String error) {
                    // On failure the dialog closes anyway and the error is shown as a toast, with
                    // both lists unchanged.
                    dialog.dismiss();
                    UiUtils.showToastOnUiThread(error);
                  }
                });
              }
            }
          }).build();
        }
      }
    });
  }

  private void initData() {
    this.keyboardDetail = (FKeyboardDetail)this.getIntent().getSerializableExtra(FAST_KEYBOARD_EXTRA);
    // phrases is filled from the first session's contents before the adapter is created on it.
    for (int i = 0; i < keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().size(); i++) {
      phrases.add(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(i).getText());
    }
    this.adapter = new MySimpleAdapter(this, phrases);
    this.recyclerView.setAdapter(this.adapter);

    // A logged-in user editing a type 3 keyboard gets a type 4 copy of it
    if (UserSession.isLoggedIn() && keyboardDetail != null) {
      if (keyboardDetail.getKeyboard_type() == 3) {
        CreateKeyboardBody keyboardbody = new CreateKeyboardBody();
        keyboardbody.setKeyboard_id(keyboardDetail.getId());
        keyboardbody.setKeyboard_type(4);
        keyboardbody.setName("type 4 keyboard");
        keyboardbody.setUser_id(UserSession.getUserId());
        String body = gson.toJson(keyboardbody);
        // On success the returned copy replaces keyboardDetail and the list is rebuilt from it, so
        // later adds, edits and deletes target the copy; on error the original keyboard stays.
        keyboardApi.loadKeyboard(body, new KeyboardRequests.DetailResultCallback() {
          @Override
          public void onSuccess(FKeyboardDetail keyboardDetail) {
            updatePhrases(keyboardDetail);
            KeyboardSimpleDetailActivity.this.keyboardDetail = keyboardDetail;
            hideLoading();
          }

          @Override
          public void onError(String error) {
            UiUtils.showToastOnUiThread(error);
          }
        });
      }
    }

    // Swipe actions report a row position, which is used as the index into both lists.
    this.adapter.setOnSlideListener(new MySimpleAdapter.OnSlideListener() {
      @Override
      public void onItemDelete(final int position) {
        ContentBody contentBody = new ContentBody();
        // The delete body carries only the item's path; the item id goes as a separate argument.
        contentBody.setPath(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(position).getPath());
        String body = gson.toJson(contentBody);
        if (UserSession.requireLogin(KeyboardSimpleDetailActivity.this)) {
          keyboardApi.clearKeyboard(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(position).getId(), body, new KeyboardRequests.ClearCallback() {
            @Override
            public void onSuccess() {
              // Removal happens only after the server confirms, at the same position in both
              // lists.
              keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().remove(position);
              phrases.remove(position);
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  adapter.notifyDataSetChanged();
                }
              });
            }

            @Override
            public void onError(String error) {
              UiUtils.showToastOnUiThread(error);
            }
          });
        }

      }

      @Override
      public void onItemEdit(final int position) {

        if (UserSession.requireLogin(KeyboardSimpleDetailActivity.this)) {
          new EditCustomDialog.Builder().setContext(KeyboardSimpleDetailActivity.this).setTitle(getString(R.string.edit_phrase)).setContent(phrases.get(position)).setCancelText(getString(R.string.global_cancel)).setConfirmText(getString(R.string.global_confirm)).setListener(new EditCustomDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(final String phrase, final Dialog dialog) {
              if (phrase.length() == 0) {
                UiUtils.showToast(getString(R.string.phrase_is_empty));
              } else if (phrase.length() > 15) {
                UiUtils.showToast(getString(R.string.phrase_is_limited_fifty));
              } else if (!keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(position).getId().isEmpty()) {
                ContentBody contentBody = new ContentBody();
                contentBody.setText(phrase);
                contentBody.setPath(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(position).getPath());
                String body = gson.toJson(contentBody);
                keyboardApi.getKeyboardContentPage(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(position).getId(), body, new KeyboardRequests.ContentCallback() {
                  @Override
                  public void onSuccess(FKeyboardContent fKeyboardContent) {
                    // Replaces the item in place: contents gets the object the server returned
                    // while phrases gets the text the user typed, so both keep their length and
                    // order.
                    keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().remove(position);
                    keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().add(position, fKeyboardContent);
                    phrases.remove(position);
                    phrases.add(position, phrase);
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        adapter.notifyDataSetChanged();
                      }
                    });
                  }

                  @Override
                  public void onError(String error) {
                    UiUtils.showToastOnUiThread(error);
                    dialog.dismiss();
                  }
                });
              }
            }
          }).build();
        }
      }
    });
  }

  /**
   * Rebuilds phrases from the given keyboard's first session rather than from the field, so
   * callers can pass new detail before assigning it; the adapter is notified on the calling
   * thread.
   */
  public void updatePhrases(FKeyboardDetail keyboardDetail) {
    phrases.clear();
    for (int i = 0; i < keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().size(); i++) {
      phrases.add(keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().get(i).getText());
    }
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(LoginEvent event) {
    // Only a LoginEvent whose intent equals this exact string triggers the reload; any other
    // intent is ignored.
    if (event.intent.equals("io.welvonix.game.model.event.login.event.IN")) {
      this.showLoading("加载中...");
      // Looks up the user's type 4 keyboards: with at least one, the first is fetched and shown
      // and the refresh flag is set in UserSession; with none, a type 4 keyboard is created from
      // the current keyboard's id. Each success and error path calls hideLoading so the dialog
      // shown above closes.
      keyboardApi.getKeyboardInfos(4, new KeyboardRequests.InfoListCallback() {
        @Override
        public void onSuccess(List<FKeyboardInfo> result) {
          if (result.size() > 0) {
            keyboardApi.getKeyboardDetail(result.get(0).getId(), new KeyboardRequests.DetailCallback() {
              @Override
              public void onSuccess(FKeyboardDetail keyboardDetail) {
                updatePhrases(keyboardDetail);
                UserSession.setNeedRefresh(true);
                KeyboardSimpleDetailActivity.this.keyboardDetail = keyboardDetail;
                hideLoading();
              }

              @Override
              public void onError(String error) {
                UiUtils.showToastOnUiThread(error);
                hideLoading();
              }
            });
          } else {
            CreateKeyboardBody keyboardbody = new CreateKeyboardBody();
            // keyboardDetail is still the previous keyboard here, so its id is the one the new
            // type 4 keyboard is made from.
            keyboardbody.setKeyboard_id(keyboardDetail.getId());
            keyboardbody.setKeyboard_type(4);
            keyboardbody.setName("type 4 keyboard");
            keyboardbody.setUser_id(UserSession.getUserId());
            String body = gson.toJson(keyboardbody);
            keyboardApi.loadKeyboard(body, new KeyboardRequests.DetailResultCallback() {
              @Override
              public void onSuccess(FKeyboardDetail keyboardDetail) {
                updatePhrases(keyboardDetail);
                KeyboardSimpleDetailActivity.this.keyboardDetail = keyboardDetail;
                hideLoading();
              }

              @Override
              public void onError(String error) {
                UiUtils.showToastOnUiThread(error);
                hideLoading();
              }
            });
          }
        }

        @Override
        public void onError(String error) {
          UiUtils.showToastOnUiThread(error);
          hideLoading();
        }
      });
    }
  }



  /**
   * Keeps a single dialog: the first call creates it with ProgressDialog.show, which already
   * displays it, and later calls only show it again, so their message is not applied.
   */
  public void showLoading(String message) {
    if (progressDialog == null) {
      progressDialog = ProgressDialog.show(this, "", message);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    } else {
      progressDialog.show();
    }
  }

  /**
   * Does nothing if no dialog has been created or it is already hidden, so every callback path can
   * call it.
   */
  public void hideLoading() {
    if (this.progressDialog != null && this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    // Saving comes before super.onBackPressed so the keyboard is stored before the activity
    // closes.
    saveKeyboard();
    super.onBackPressed();
  }

  /**
   * With no keyboard nothing is written; otherwise the id goes to preferences and the whole
   * keyboard as JSON to CacheManager, both under "fastKeyboardId", and "keyboard.change" is set to
   * true.
   */
  private void saveKeyboard() {
    if (keyboardDetail != null) {
      PreferenceUtils.put("fastKeyboardId", keyboardDetail.getId());
      Gson gson = new Gson();
      CacheManager.getInstance(this).put("fastKeyboardId", gson.toJson(keyboardDetail));
      PreferenceUtils.put("keyboard.change", true);
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
