/*
 * Holds the candidate bar's views for a keyboard skin. The constructor stores the skin manager,
 * the root view, the skin path and a text view supplied by the caller. It then looks up the
 * candidate list, the word layout and the three icon views under that root view.
 */
package io.welvonix.game.imf.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;

public class CandidateViewHolder {
    private View rootView;
    private String skinPath;
    private KeyboardSkinManager callback;

    private RecyclerView candidateRecycler;
    private RelativeLayout candidateWordLayout;
    private TextView candidateText;
    private ImageView arrowMoreImage;
    private ImageView inputMethodSwitchImage;
    private ImageView emojiImage;

    public CandidateViewHolder(
            KeyboardSkinManager callback,
            View rootView,
            TextView candidateText,
            String skinPath,
            KeyboardSkinBean skinBean
    ) {
        this.callback = callback;
        this.rootView = rootView;
        this.skinPath = skinPath;
        this.candidateText = candidateText;
        // This must run after rootView is assigned, because every lookup in initViews goes through
        // it; a null root view throws here.
        initViews();
    }

    /**
     * Each lookup returns null if the layout under rootView lacks that id. The casts assume the
     * layout declares these exact view types.
     */
    private void initViews() {
        candidateRecycler = (RecyclerView) rootView.findViewById(R.id.service_keyboard_candidate_rv);
        candidateWordLayout = (RelativeLayout) rootView.findViewById(R.id.service_candidate_word_rl);
        arrowMoreImage = (ImageView) rootView.findViewById(R.id.service_candidate_arrow_more_iv);
        inputMethodSwitchImage = (ImageView) rootView.findViewById(R.id.service_keyboard_input_method_switch_iv);
        emojiImage = (ImageView) rootView.findViewById(R.id.service_keyboard_emoj_iv);
    }
}
