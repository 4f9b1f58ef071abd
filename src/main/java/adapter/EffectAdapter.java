/*
 * Lists the editor's 17 effects as text rows labelled from 1 and, on a tap, asks EditActivity to
 * apply the effect at that row's index. Rows carry no data, so the holder only wraps the inflated
 * view, which must be a TextView.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;

/**
 * The effect list of the editor: a row per effect 0..16; a tap applies it.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {
    private final EditActivity activity;

    static class EffectHolder extends RecyclerView.ViewHolder {
        EffectHolder(View view) {
            super(view);
        }
    }

    public EffectAdapter(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_effect_row, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        ((TextView) holder.itemView).setText("Effect " + (position + 1));
        // The index is read when the tap happens rather than captured at bind time, so it stays
        // right if the row has moved since; row 0 reads "Effect 1".
        holder.itemView.setOnClickListener(v -> activity.applyEffect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return 17;
    }
}
