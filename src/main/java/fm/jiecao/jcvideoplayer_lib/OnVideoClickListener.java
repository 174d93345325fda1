/*
 * Declares two no-argument callbacks an implementer receives for back and start-video clicks.
 */
package fm.jiecao.jcvideoplayer_lib;

public interface OnVideoClickListener {
    void onClickBack();

    void onVideoClickToStart();
}
