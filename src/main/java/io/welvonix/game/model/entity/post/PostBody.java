/*
 * Four constructors fill content.text and content.urls, then either the vote options or a keyboard
 * id. The two that take post_type delegate and then set it; the others leave it 0.
 */
package io.welvonix.game.model.entity.post;

import io.welvonix.game.model.entity.PostContent;
import java.util.List;

/**
 * Request body of a new post: text and pictures, with a keyboard or with vote options.
 */
public class PostBody {
    public int post_type;
    /**
     * Created along with the body, so the constructors can write content.text without a null
     * check.
     */
    public PostContent content = new PostContent();
    public String keyboard_id;
    public List<VoteOption> options;

    /**
     * A null third argument needs a cast, since both three-argument overloads would match it.
     */
    public PostBody(String text, List<String> urls, List<VoteOption> options) {
        content.text = text;
        content.urls = urls;
        this.options = options;
    }

    public PostBody(String text, List<String> urls, String keyboard_id) {
        content.text = text;
        content.urls = urls;
        this.keyboard_id = keyboard_id;
    }

    public PostBody(int post_type, String text, List<String> urls, List<VoteOption> options) {
        this(text, urls, options);
        this.post_type = post_type;
    }

    public PostBody(int post_type, String text, List<String> urls, String keyboard_id) {
        this(text, urls, keyboard_id);
        this.post_type = post_type;
    }

    public static class VoteOption {
        public String content;
    }
}
