/*
 * Feeds a RecyclerView with translation cards from a public, mutable list that callers edit
 * directly and then announce with notify calls. Each holder inflates the card layout, binds its
 * views through ButterKnife, and then copies the query, the explanation entries and the source
 * into them.
 */
package chihane.trans.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chihane.trans.R;
import chihane.trans.entity.Translation;

import java.util.ArrayList;
import java.util.List;

import mlxy.utils.S;

public class TranslationCardAdapter extends RecyclerView.Adapter<TranslationCardAdapter.CardViewHolder> {

    /**
     * Public so the hosting fragment can insert results at the front; the adapter itself never
     * adds or removes items.
     */
    public List<Translation> translations;

    public TranslationCardAdapter() {
        translations = new ArrayList<>();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Looks up the item at the holder's own adapter position, which is the index into
        // translations.
        Translation item = translations.get(holder.getAdapterPosition());
        holder.bindTranslation(item);
    }

    @Override
    public int getItemCount() {
        return translations == null ? 0 : translations.size();
    }

    private static View inflateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation_card, parent, false);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewQuery)
        TextView textViewQuery;

        @BindView(R.id.textViewExplanation)
        TextView textViewExplanation;

        @BindView(R.id.textViewSource)
        TextView textViewSource;

        CardViewHolder(ViewGroup parent, int viewType) {
            super(inflateView(parent, viewType));
            // Must follow super(), which sets itemView, so the @BindView fields are filled before
            // bindTranslation touches them.
            ButterKnife.bind(this, itemView);
        }

        void bindTranslation(Translation translation) {
            textViewQuery.setText(translation.origin);
            textViewExplanation.setText(S.join(translation.translation.toArray(), "\n"));
            textViewSource.setText(translation.source);
        }

    }

}
