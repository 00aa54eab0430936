/*
 * Runnable posted to the main looper, so the list scrolls on the UI thread while the playback loop
 * runs on a worker thread.
 */
package app.click;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posted by the list-playback loops: scrolls the player's list to the word at index. mode only
 * tells the posting loop apart.
 */
public final class ShowItemTask implements Runnable {
    public final WordPlayerFragment fragment;
    public final int mode;
    public final AtomicInteger index;

    public ShowItemTask(WordPlayerFragment fragment, int mode, AtomicInteger index) {
        this.fragment = fragment;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final void run() {
        // Reads the shared counter when it runs, not when it is posted. The offset of 20 pixels is
        // measured from the list's start edge.
        fragment.layoutManager.scrollToPositionWithOffset(index.get(), 20);
    }
}
