package app.ui.carousel3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.ArrayList;

import app.carddetail.adapter.BaseFragment;
import app.content.cards.SelectionHolder;

/**
 * A shelf of the cards related to currentCard, in a horizontal list: the related cards are asked
 * for when the view is made and shown by ShelfContentCallback without currentCard itself. listener
 * is the screen the shelf belongs to.
 */
public class ProgressFragment extends BaseFragment {

    public static final String TAG = ProgressFragment.class.getSimpleName();
    public static final int SHELF_SIZE = 10;

    public CardData currentCard;
    public Object listener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (currentCard != null) {
            new SelectionHolder().loadCards(currentCard._id, 1, true, null, SHELF_SIZE, new ShelfContentCallback(this));
        }
        return recyclerView;
    }

    /** The cards without currentCard (matched by id). */
    public ArrayList<CardData> filterCards(ArrayList<CardData> cards) {
        ArrayList<CardData> kept = new ArrayList<>();
        for (CardData card : cards) {
            if (currentCard == null || card._id == null || !card._id.equals(currentCard._id)) {
                kept.add(card);
            }
        }
        return kept;
    }
}
