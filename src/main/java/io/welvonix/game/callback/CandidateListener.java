/*
 * Callback contract for candidate paging: page number and word count, loaded candidates, committed
 * text, word lists and error messages.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.CandidateEntity;

import java.util.List;

public interface CandidateListener {
    void onRangeChanged(int pageNum, int totalWordCount);

    void onCandidatesLoaded(List<CandidateEntity> entities);

    void onTextCommitted(String text);

    void onWordsLoaded(List<String> words);

    void onCandidateError(String message);
}
