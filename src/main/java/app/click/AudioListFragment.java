/*
 * Binds player A's word list, play icon and animation view, then gives each button to a shared
 * click class with a type number that picks the action. inflatePlayer must run first, because it
 * assigns playButton and the context that the later lines use. contactsList is static, so the
 * screen that fills it and the fragment it creates read the same list.
 */
package app.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;

import java.util.ArrayList;

/**
 * Word player A (categories): previous, next, play/pause, repeat and speak over contactsList,
 * which the screen fills before adding the player.
 */
public final class AudioListFragment extends WordPlayerFragment {
    /**
     * Static, so the category screen can fill it before any fragment instance exists.
     */
    public static ArrayList<Contacts> contactsList = new ArrayList<>();
    public ImageView playIcon;
    public LottieAnimationView animView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflatePlayer(inflater, container, R.layout.fragment_audio_list, contactsList);
        playIcon = view.findViewById(R.id.playIcon);
        animView = view.findViewById(R.id.animView);
        view.findViewById(R.id.previous).setOnClickListener(new ClickHandler(1, this));
        view.findViewById(R.id.next).setOnClickListener(new MultiClickListener(1, this));
        playButton.setOnClickListener(new MultiClickListener(2, this));
        playIcon.setOnClickListener(new ClickHandler(2, this));
        return view;
    }
}
