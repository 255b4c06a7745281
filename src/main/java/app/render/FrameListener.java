package app.render;

/** Told by a GL preview renderer when its surface is set up and frames can be requested. */
public interface FrameListener {
    void themeReady2();
}
