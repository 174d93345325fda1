/*
 * Intercepts navigations in a WebView and turns links in the app's custom scheme into EventBus
 * WebEvents. Both shouldOverrideUrlLoading overloads send non-null URLs to handleUrl: the
 * request-based one on API 24 and later, the string one on older platforms. A share link with a
 * non-empty link parameter posts a share event and consumes the navigation. A find link posts an
 * event but still returns the default result. Every other URL, including http and https, gets
 * WebViewClient's default handling.
 */
package io.welvonix.game.ui.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.event.WebEvent;

import java.net.URLDecoder;

public class GameWebViewClient extends WebViewClient {

    public static final String SCHEME = "liuliugame";
    /**
     * Share links must begin with exactly this prefix, so the query string follows it directly.
     */
    public static final String SHARE_URL_PREFIX = SCHEME + "://" + "share?";
    public static final String FIND_CP_URL = SCHEME + "://" + "findcp";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_LINK = "link";
    public static final String PARAM_DESCRIPTION = "description";

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url != null) {
            return handleUrl(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            return handleUrl(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public boolean handleUrl(WebView view, String url) {
        // Any URL starting with "http", which also covers "https", goes straight to the default
        // handling.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith(SCHEME)) {
                try {
                    if (url.startsWith(SHARE_URL_PREFIX)) {
                        Uri uri = Uri.parse(url);
                        // Each value from getQueryParameter is passed through URLDecoder as UTF-8.
                        // A missing parameter or a malformed escape throws, and the catch below
                        // turns that into the default handling.
                        String title = URLDecoder.decode(uri.getQueryParameter(PARAM_TITLE), "utf-8");
                        String link = URLDecoder.decode(uri.getQueryParameter(PARAM_LINK), "utf-8");
                        String description = URLDecoder.decode(uri.getQueryParameter(PARAM_DESCRIPTION), "utf-8");
                        title = TextUtils.isEmpty(title) ? "" : title;
                        // An empty description is replaced with the app's share_description
                        // string. An empty title stays empty and is not given a default.
                        description = TextUtils.isEmpty(description) ? GameApp.getStringById(R.string.share_description) : description;
                        // Without a link nothing is posted, and control falls through to the
                        // default return below.
                        if (!TextUtils.isEmpty(link)) {
                            EventBus.getDefault().post(new WebEvent("WebEvent.intercept.share", link, title, description));
                            return true;
                        }
                    } else if (url.startsWith(FIND_CP_URL)) {
                        // There is no return here, so after posting the event the result comes
                        // from the final default return.
                        EventBus.getDefault().post(new WebEvent("WebEvent.intercept.find.cp"));
                    }
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
