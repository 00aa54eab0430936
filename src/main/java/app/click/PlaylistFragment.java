/*
 * Player B uses the list and button wiring of WordPlayerFragment and adds a favourite button with
 * its animation, a local database and the word web service. The click classes reach these through
 * the public fields. contactsList is the static list the favourites screen fills and also shows,
 * so its rows and player B's cards are the same objects. The database and the service are built
 * after inflatePlayer has set context and before any listener can run.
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

import helpers.UWordClient;

import java.util.ArrayList;

/**
 * Word player B (favourites): previous, next, play/pause, repeat and favourite over
 * contactsList, the same list the favourites screen shows.
 */
public final class PlaylistFragment extends WordPlayerFragment {
    /**
     * Static, and filled by FavoriteActivity before the fragment is added; the fragment only reads
     * it.
     */
    public static ArrayList<Contacts> contactsList = new ArrayList<>();
    public ImageView favoriteButton;
    public LottieAnimationView favoriteAnimation;
    public LithuanianRepository database;
    public WordApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflatePlayer(inflater, container, R.layout.fragment_playlist, contactsList);
        // Needs context, which inflatePlayer assigns on the line above, so the two lines must stay
        // in this order.
        database = new LithuanianRepository(context);
        apiService = new UWordClient().getClient().getService();
        favoriteButton = view.findViewById(R.id.favoriteButton);
        favoriteAnimation = view.findViewById(R.id.favoriteAnimation);
        view.findViewById(R.id.previous).setOnClickListener(new MultiClickListener(6, this));
        view.findViewById(R.id.next).setOnClickListener(new ClickHandler(3, this));
        playButton.setOnClickListener(new ClickHandler(6, this));
        favoriteButton.setOnClickListener(new MultiClickListener(3, this));
        return view;
    }
}
