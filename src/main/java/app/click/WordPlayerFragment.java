/*
 * Abstract base of both word players. Subclasses call inflatePlayer first in onCreateView: it
 * inflates the given layout, stores the context, builds the horizontal list and binds playButton
 * and repeatButton, which subclasses and the playback runnables then use. isPlaying and isRepeat
 * are volatile because worker threads read and write them while click handlers on the main thread
 * toggle them.
 */
package app.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;
import com.velraRel.lithuanian.WordAdapter;

import java.util.List;

/**
 * What both word players share: a horizontal list of words, the play and repeat buttons and the
 * flags the click handlers and playback loops read. isPlaying is read by the loops' threads.
 */
public abstract class WordPlayerFragment extends Fragment {
    /**
     * Volatile makes each write visible to the other threads without locking.
     */
    public volatile boolean isPlaying;
    public volatile boolean isRepeat;
    /**
     * Null until inflatePlayer runs; every runnable that touches views or plays audio reads it.
     */
    public Context context;
    public LinearLayoutManager layoutManager;
    public ImageView playButton;
    public ImageView repeatButton;

    /**
     * Inflates layout, shows words as cards narrower than the list (so that the word scrolled to
     * is the first one fully shown) and wires the repeat toggle that the play handlers read.
     */
    protected final View inflatePlayer(LayoutInflater inflater, ViewGroup container, int layout, List<Contacts> words) {
        View view = inflater.inflate(layout, container, false);
        // requireContext throws if the fragment is detached; onCreateView runs only while it is
        // attached.
        context = requireContext();
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        RecyclerView list = view.findViewById(R.id.playerList);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new WordAdapter(words, R.layout.item_card));
        playButton = view.findViewById(R.id.playButton);
        repeatButton = view.findViewById(R.id.repeatButton);
        repeatButton.setOnClickListener(v -> {
            // Each tap flips the flag, and the icon is chosen from the new value.
            isRepeat = !isRepeat;
            repeatButton.setImageDrawable(ContextCompat.getDrawable(context, isRepeat ? R.drawable.repeat_on : R.drawable.repeat));
        });
        return view;
    }
}
