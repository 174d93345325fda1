/*
 * Shows keyboard content entries as short buttons. Each has a title of at most 4 characters and a
 * preview of one of its statements chosen at random. The chosen index is written back into the
 * entry's currentchild field. Because a new choice is made on every bind, scrolling a row away and
 * back can change its preview and that field.
 */
package io.welvonix.game.ui.adapter.imf;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardStatement;

import java.util.List;
import java.util.Random;

public class DetailKeyboardcfinputAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper,(FKeyboardContent) item);
    }
    public DetailKeyboardcfinputAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId,data);
    }


    protected void bindContent(BaseViewHolder holder, final FKeyboardContent content) {
        String contentText=content.getText();
        // Example: "abcdef" becomes "abcd..." while "abcd" is kept whole. A null text is passed
        // through unchanged.
        holder.setText(R.id.title,contentText!=null&&contentText.length()>4?contentText.substring(0,4)+"...":contentText);
        // pick a random statement to preview
        Random random=new Random();
        // An entry with no statements has currentchild set to -1.
        if(content.getStatements()==null||content.getStatements().size()==0){
            content.currentchild=-1;
        }else{
            // nextInt(size) returns a value from 0 to size-1, so with 3 statements the index is 0,
            // 1 or 2.
            int newRandom=random.nextInt(content.getStatements().size());
            content.currentchild = newRandom==content.getStatements().size()?newRandom-1:newRandom;
        }
        // The isEmpty check comes before get(currentchild), so an empty list never reaches
        // get(-1). A null statement or null text clears the preview, so a recycled row does not
        // keep its old one.
        if(content.getStatements()!=null&&!content.getStatements().isEmpty()&&content.getStatements().get(content.currentchild)!=null&&((FKeyboardStatement)content.getStatements().get(content.currentchild)).getText()!=null){
            holder.setText(R.id.des,((FKeyboardStatement)content.getStatements().get(content.currentchild)).getText());
        }else{
            holder.setText(R.id.des,"");
        }
    }



}
