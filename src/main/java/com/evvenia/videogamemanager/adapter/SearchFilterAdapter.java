/*
 * Shows search results by name in a RecyclerView and passes taps to a listener. search stores the
 * query as the latest one and clears the list. For a non-empty query it then calls
 * fillSearchResults. By default that asks APIHandler for matches at the request URL and fills the
 * list from the JSON callback, and subclasses can fill it from elsewhere. Each row shows the
 * item's name, an optional icon from getIconId and a check mark when the DataFilter already holds
 * the item's id. After every tap all rows are bound again, so the check marks follow what the
 * listener changed.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.filter.DataFilter;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.QueryRelevanceDataComparator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFilterAdapter extends RecyclerView.Adapter<SearchFilterAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Subclasses add to this list in fillSearchResults, and its order is the order shown on
     * screen.
     */
    protected final List<BaseDataClass> searchResults;
    private final String url;
    private final DataFilter filter;
    private final OnItemClickListener itemClickListener;
    /**
     * Optional; while it is unset, setLoading does nothing.
     */
    private View loadingView = null;
    /**
     * Lets the asynchronous callback tell whether a newer search has replaced the query it was
     * started for.
     */
    private String lastQuery = null;

    public interface OnItemClickListener {
        void onItemClick(SearchFilterAdapter adapter, BaseDataClass data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView iconCardView;
        ImageView iconImageView;
        TextView nameTextView;
        ImageView addedIconImageView;

        ViewHolder(View view) {
            super(view);
            iconCardView = view.findViewById(R.id.icon_card);
            iconImageView = view.findViewById(R.id.icon);
            nameTextView = view.findViewById(R.id.text);
            addedIconImageView = view.findViewById(R.id.added_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before the list is laid out again after a change has no position yet.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                onItemClick(getAdapterPosition());
        }
    }   //inner class ViewHolder

    public SearchFilterAdapter(Context context, String requestUrl, DataFilter filter, OnItemClickListener itemClickListener) {
        mContext = context;
        url = requestUrl;
        this.filter = filter;
        this.itemClickListener = itemClickListener;
        searchResults = new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_helper_search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFilterAdapter.ViewHolder holder, int position) {
        final BaseDataClass item = getItem(position);
        holder.nameTextView.setText(item.getName());

        final int iconId = getIconId(position);
        // Zero or less means no icon, so the whole card is hidden; hiding it explicitly keeps a
        // reused holder from showing the previous row's image.
        if (iconId > 0) {
            holder.iconImageView.setImageResource(iconId);
            holder.iconCardView.setVisibility(View.VISIBLE);
        }
        else {
            holder.iconCardView.setVisibility(View.GONE);
        }

        //show visual item check only if item is in filter
        if (filter.isIdInFilter(item.getId()))
            holder.addedIconImageView.setVisibility(View.VISIBLE);
        else
            holder.addedIconImageView.setVisibility(View.GONE);
    }   //method onBindViewHolder

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    public BaseDataClass getItem(int position) {
        return searchResults.get(position);
    }

    private void onItemClick(int position) {
        itemClickListener.onItemClick(this, getItem(position));
        // Every row is bound again because the listener may have added or removed ids in the
        // filter, which changes which check marks show.
        notifyDataSetChanged();
    }

    public void setLoadingView(View view) {
        loadingView = view;
    }

    /**
     * Shows the loading view before each request and hides it when the callback arrives.
     */
    private void setLoading(boolean loading) {
        if (loadingView == null)
            return;

        if (loading)
            loadingView.setVisibility(View.VISIBLE);
        else
            loadingView.setVisibility(View.GONE);
    }

    public void search(String query) {
        lastQuery = query;
        searchResults.clear();
        // A null or empty query only clears the display and sends no request.
        if (query == null || query.isEmpty())
            notifyDataSetChanged();
        else
            fillSearchResults(query);
    }

    protected void fillSearchResults(String query) {
        setLoading(true);

        // The callback compares the query captured here with lastQuery. If the user types "ab" and
        // then "abc", a late response for "ab" is dropped.
        APIHandler.searchDataByName(url, query, jsonArray -> {
            // A null or empty response, or one for a query that is no longer the last one asked
            // for, leaves the list as it is, but the loading view is still hidden.
            if (query.equals(lastQuery) && jsonArray != null && jsonArray.length() > 0) {
                // Cleared again inside the callback so that a repeated query keeps only one
                // response, not a merge of several.
                searchResults.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped.
                    if (jsonObject != null)
                        searchResults.add(new BaseDataClass(jsonObject));
                }
                searchResults.sort(new QueryRelevanceDataComparator(query));
            }

            setLoading(false);
            notifyDataSetChanged();
        });
    }

    /**
     * Subclasses return an image resource id here; zero means no icon.
     */
    protected int getIconId(int position) {
        //assume no icon to show by default
        return 0;
    }
}   //class SearchFilterAdapter
