/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java), which no registry serves: the hook
 * that loads ijkplayer's native libraries. The stand-in player has none to load.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
