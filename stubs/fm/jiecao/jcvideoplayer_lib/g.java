// Stand-in for the JCVideoPlayer fork's click callback under its short name
// (fm.jiecao.jcvideoplayer_lib.g): a() = back tapped, b() = play tapped.
package fm.jiecao.jcvideoplayer_lib;

public interface g {
    void a();

    void b();
}
