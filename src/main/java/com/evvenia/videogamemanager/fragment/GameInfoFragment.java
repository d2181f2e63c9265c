/*
 * Shows the detail screen for one game, which getBundle identifies by id and name in the
 * arguments. When the view is first created with no record, it asks APIHandler for the game's data
 * and passes itself, so the answer can return through setGameInfo or onResponseError. setGameInfo
 * stores the full record in mGameInfo and calls populateView, which fills the sections of the
 * bound layout from it. When the instance is reused, such as on return from a game it opened,
 * mGameInfo is still set, so the view is rebuilt from it and the saved scroll offset is restored.
 * The menu, the more-options spinner, links, platform icons and metadata tags lead to status
 * changes, list dialogs, opening or copying links, other game pages, or a search filtered by the
 * tapped value.
 */
package com.evvenia.videogamemanager.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.activity.MainActivity;
import com.evvenia.videogamemanager.adapter.AdditionalGamesAdapter;
import com.evvenia.videogamemanager.adapter.MediaListAdapter;
import com.evvenia.videogamemanager.config.Config;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GameInfoFull;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.data.helpers.Link;
import com.evvenia.videogamemanager.data.helpers.SimpleGameInfo;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Company;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.data.hltb.HLTBApiHandler;
import com.evvenia.videogamemanager.data.hltb.HLTBDisplayEntry;
import com.evvenia.videogamemanager.data.hltb.HLTBEntry;
import com.evvenia.videogamemanager.data.hltb.HowLongToBeat;
import com.evvenia.videogamemanager.databinding.MainGameInfoBinding;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.filter.ValueFilter;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.util.ImageHandler;
import com.evvenia.videogamemanager.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView must have set binding, mContext and mInflater before any populate or dialog method
 * runs, and every populate method reads mGameInfo without a null check of its own.
 */
public class GameInfoFragment extends Fragment {
    /**
     * Cleared in onDestroyView. The error callback and the cover load listener check it for null
     * before they touch views that may already be gone.
     */
    private MainGameInfoBinding binding;

    /**
     * Full game record, null until setGameInfo receives one. It outlives the view, so
     * onViewCreated can rebuild the screen without a new request.
     */
    private GameInfoFull mGameInfo;

    /**
     * Read from the arguments in onCreateView, but only while no record is loaded. onViewCreated
     * then uses it for the request.
     */
    private int gameId = 0;
    /**
     * Scroll offset saved by navigateToNewGame. The default -1 means nothing was saved, and only
     * values above 0 are restored.
     */
    private int mScrollY = -1;

    /**
     * Set in onCreateView together with mContext. The populate and dialog methods use both to
     * inflate helper layouts.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Builds the arguments that onCreateView reads back. The id drives the data request, and the
     * name fills the app bar title before any data arrives.
     */
    public static Bundle getBundle(GameInfo gameInfo) {
        Bundle args = new Bundle();
        args.putInt("gameId", gameInfo.id);
        args.putString("gameName", gameInfo.name);
        return args;
    }

    /**
     * Uses the same keys as the GameInfo overload, so either kind of game entry can open this
     * screen.
     */
    public static Bundle getBundle(SimpleGameInfo gameInfo) {
        Bundle args = new Bundle();
        args.putInt("gameId", gameInfo.id);
        args.putString("gameName", gameInfo.name);
        return args;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = MainGameInfoBinding.inflate(inflater, container, false);

        // The context comes from the container, so inflated helper views belong to the host view
        // hierarchy.
        mContext = container.getContext();
        mInflater = inflater;

        MainActivity activity = (MainActivity) getActivity();

        // A fresh instance has no record and takes its id and title from the arguments. A reused
        // instance keeps its loaded record and shows that record's name directly.
        if (mGameInfo == null) {
            Bundle args = getArguments();
            gameId = args.getInt("gameId");
            if (activity != null) {
                activity.setAppBarTitle(args.getString("gameName"));
            }
        } else {
            if (activity != null) {
                activity.setAppBarTitle(mGameInfo.name);
            }
        }

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden behind the loading icon until populateMainInfo reveals it, and this
        // also holds when rebuilding from a kept record.
        binding.MainContent.setVisibility(View.INVISIBLE);
        binding.loadingIcon.setVisibility(View.VISIBLE);

        if (mGameInfo != null) { // Info already loaded
            populateView();
            // Restores the offset saved before navigating to another game. Both 0 and the -1
            // default are skipped.
            if (mScrollY > 0) {
                binding.ScrollView.scrollTo(0, mScrollY);
            }
        } else {
            // The fragment itself is handed over so the response can reach setGameInfo or
            // onResponseError.
            APIHandler.getInfoForGameId(gameId, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes items already in the menu, so only this screen's status, list and share actions
        // appear.
        menu.clear();
        inflater.inflate(R.menu.menu_game_info, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Handled items return true to end dispatch. Any other item falls through to the default
        // handling.
        int id = item.getItemId();

        if (id == R.id.action_status) {
            onStatusOption();
            return true;
        } else if (id == R.id.action_list) {
            onListOption();
            return true;
        } else if (id == R.id.action_share) {
            onShareOption();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the status button's long-click flow, so the menu action and the button behave the
     * same. Does nothing before data has loaded.
     */
    private void onStatusOption() {
        if (mGameInfo == null) return;
        binding.statusButtonLayout.statusButton.doLongClick();
    }

    private void onListOption() {
        if (mGameInfo == null) return;
        // A game with status NONE is not in the library and cannot join lists, so a toast is shown
        // instead of the dialog.
        if (mGameInfo.status == GameInfo.Status.NONE) {
            Toast.makeText(mContext, "Game must be in library to add to list", Toast.LENGTH_SHORT).show();
        } else {
            // The callback checks mGameInfo again because the dialog can return after the record
            // is gone. A null listChecks means there is nothing to apply.
            GamesListDialogFragment dialog = new GamesListDialogFragment((gl, listChecks) -> {
                if (listChecks == null || mGameInfo == null) return;
                GamesManager.updateGamesLists(mGameInfo, listChecks);
            }, true);

            dialog.setGame(mGameInfo).show(getChildFragmentManager(), GamesListDialogFragment.TAG);
        }
    }

    private void onShareOption() {
        if (mGameInfo == null) return;
        // A null or empty links array shows a toast, so showShareDialog always gets at least one
        // link.
        if (mGameInfo.links == null || mGameInfo.links.length == 0) {
            Toast.makeText(mContext, "No links to share", Toast.LENGTH_SHORT).show();
        } else {
            showShareDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references while the fragment instance, with its record and scroll
        // offset, can stay on the back stack.
        binding = null;
    }

    private void navigateToNewGame(GameInfo gameInfo) {
        // Saved before navigating so that when this instance's view is rebuilt on return,
        // onViewCreated can scroll back to the same place.
        mScrollY = binding.ScrollView.getScrollY();
        NavHostFragment.findNavController(GameInfoFragment.this)
                .navigate(R.id.action_GameInfo_self, getBundle(gameInfo));
    }

    /**
     * Turns a tapped metadata value into a search. The value's JSON tag picks a FilterTag, and
     * that tag's new instance is used as a ValueFilter holding only this value. An unknown tag or
     * a null instance leaves the user on this screen.
     */
    private void navigateToSearchWithBaseDataFilter(BaseDataClass bdc) {
        FilterTag ft = FilterTag.fromTag(bdc.getJsonTag());
        if (ft == null) return;
        ValueFilter vf = (ValueFilter) ft.getNewInstance();
        if (vf == null) return;
        vf.addDataItem(bdc);

        NavHostFragment.findNavController(GameInfoFragment.this)
                .navigate(R.id.action_GameInfo_to_SecondFragment, GamesSearchFragment.getBundle(vf));
    }

    /**
     * Entry point for the loaded record. A null record is ignored, which leaves the loading icon
     * showing.
     */
    public void setGameInfo (GameInfoFull gameInfo) {
        if (gameInfo != null) {
            mGameInfo = gameInfo;
            populateView();
        }
    }

    /**
     * Swaps the loading icon for the network error message. Skipped when the view has already been
     * destroyed.
     */
    public void onResponseError(VolleyError error) {
        if (binding != null) {
            binding.loadingIcon.setVisibility(View.GONE);
            binding.networkErrMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the rating to one decimal place and drops a trailing zero decimal. A negative input
     * means there is no rating and gives "?". A rounded value of 8.0 has int part 8 and difference
     * 0, which is below 0.05, so "8" is returned. A rounded 7.5 leaves a difference of 0.5 and
     * returns "7.5".
     */
    private String getRatingText(double ratingOutOf10) {
        if (ratingOutOf10 < 0) return "?";
        double ratingNoDec = Util.round(ratingOutOf10, 1);
        int ratingInt = (int) ratingNoDec;
        if (ratingNoDec - ratingInt < 0.05) return String.valueOf(ratingInt);
        return String.valueOf(ratingNoDec);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// SHARE LINK DIALOG
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void showShareDialog() {
        // Builds a list dialog of all the game's links, each row showing an icon and a label.
        // Tapping a row copies its URL to the clipboard and closes the dialog. The dialog is
        // created before the rows so that their listeners can dismiss it.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogLayout = mInflater.inflate(R.layout.dialog_item_list, null, false);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog dialog = dialogBuilder.create();

        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText("Choose Link to Copy");
        LinearLayout listLayout = dialogLayout.findViewById(R.id.status_list);

        // This pass takes store links only, and the loop below takes the rest. The two filters are
        // opposites, so each link appears once, with store links first.
        for (Link link : Arrays.stream(mGameInfo.links).filter(Link::isStoreLink).toArray(Link[]::new)) {
            View item = mInflater.inflate(R.layout.helper_game_info_link, null, false);
            ImageView icon = item.findViewById(R.id.link_icon);
            TextView text = item.findViewById(R.id.link_text);
            icon.setImageResource(link.getIconId());
            text.setText(link.getLabel());
            text.setTextColor(Color.WHITE);
            item.setForeground(mContext.getDrawable(R.drawable.item_select_tint));
            item.setOnClickListener(v -> {
                Util.copyToClipboard(mContext, link.getUrl());
                dialog.dismiss();
            });
            listLayout.addView(item);
        }

        for (Link link : Arrays.stream(mGameInfo.links).filter(l -> !l.isStoreLink()).toArray(Link[]::new)) {
            View item = mInflater.inflate(R.layout.helper_game_info_link, null, false);
            ImageView icon = item.findViewById(R.id.link_icon);
            TextView text = item.findViewById(R.id.link_text);
            icon.setImageResource(link.getIconId());
            text.setText(link.getLabel());
            text.setTextColor(Color.WHITE);
            item.setForeground(mContext.getDrawable(R.drawable.item_select_tint));
            item.setOnClickListener(v -> {
                Util.copyToClipboard(mContext, link.getUrl());
                dialog.dismiss();
            });
            listLayout.addView(item);
        }

        View cancelButton = dialogLayout.findViewById(R.id.status_cancel_button);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// POPULATE VIEW
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void populateView() {
        // The first three calls may wait on network responses and fill their sections later, so
        // they start first and sit outside the try. The remaining sections fill synchronously in
        // page order inside one try. If one of them throws, the exception is only printed and the
        // sections after it are not built.
        populateHowLongToBeat();
        populateBundleGames();
        populateAdditionalAndRelatedContent();

        try {
            populateMainInfo();
            populateSummary();
            populateReleaseDates();
            populateLinks();
            populateMedia();
            populateMetadata();
            populateRecommendations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateMainInfo() {

        // The Glide listener is used only to time the options tour. The tour is shown once loading
        // ends, whether it failed or succeeded, and only while the fragment still has a context
        // and a view. Returning false in both cases lets Glide go on with its normal handling of
        // the target.
        ImageHandler.LoadImageFromWebWithViewerWithListener(
                binding.cover,
                mGameInfo.getCoverID(),
                ImageHandler.IMAGE_SIZES.COVER_BIG_264_374,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        if (getContext() != null && binding != null) {
                            TourManager.showTour(getContext(), TourManager.TOUR_ID.GAME_MORE_OPTIONS, binding.moreButton);
                        }
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        if (getContext() != null && binding != null) {
                            TourManager.showTour(getContext(), TourManager.TOUR_ID.GAME_MORE_OPTIONS, binding.moreButton);
                        }
                        return false;
                    }
                }
        );

        // The tag appears only for a category flagged as added whose indicator is enabled in the
        // current config. Otherwise it is hidden, so a reused view drops a stale tag.
        if (mGameInfo.category.isAddedCategory() && ConfigManager.getConfig().showCategoryIndicator(mGameInfo.category)) {
            binding.categoryTag.setBackgroundTintList(ColorStateList.valueOf(mGameInfo.category.getTagBackgroundColor(mContext)));
            binding.categoryTag.setText(mGameInfo.category.getLabel());
            binding.categoryTag.setVisibility(View.VISIBLE);
        } else {
            binding.categoryTag.setVisibility(View.GONE);
        }

        binding.title.setText(mGameInfo.name);

        Company company = mGameInfo.getMainPublisher();
        // A missing main publisher shows "Unknown" rather than an empty field.
        String strPublisher = company != null ? company.getName() : "Unknown";
        binding.publisher.setText(strPublisher);

        binding.firstReleaseDate.setText(mGameInfo.getFirstReleaseDateString());
        binding.ratingView.ratingNumber.setText(getRatingText(mGameInfo.getRatingOutOf10()));
        binding.ratingView.ratingNumber.setBackgroundResource(mGameInfo.rating.getBackgroundResource());
        // Uses the same icon row builder as each release date, so these icons also open a platform
        // search.
        addPlatformList(binding.platforms, mGameInfo.platforms);

        // Gives the status button the record, so its long click, which the status menu item also
        // triggers, acts on this game.
        binding.statusButtonLayout.statusButton.setGame(mGameInfo);

        // Add-Options Spinner Data
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_spinner_item,
                new String[]{"Add to Lists", "Share"});

        // Item positions 0 and 1 here match the two branches of the selection listener below.
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_simple_text);
        binding.moreButtonOptions.setAdapter(adapter);

        binding.moreButtonOptions.setSelected(false);
        // Sets the selection to position 0, without animation, before the listener below is
        // attached.
        binding.moreButtonOptions.setSelection(0,false);
        adapter.notifyDataSetChanged();

        binding.moreButtonOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Position 0 opens the list dialog and position 1 the share dialog, the same paths
                // the menu items take.
                if (position == 0) {
                    onListOption();
                } if (position == 1) {
                    onShareOption();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The visible button only opens the spinner's dropdown. The user's choice then arrives
        // through the selection listener.
        binding.moreButton.setOnClickListener(v -> binding.moreButtonOptions.performClick());

        // Runs last, so the content is revealed only after every earlier step in this method has
        // completed.
        binding.loadingIcon.setVisibility(View.GONE);
        binding.MainContent.setVisibility(View.VISIBLE);
    }

    private void populateSummary() {

        // A summary section is also built when there is no summary text, as long as the game has a
        // parent and is not a main game. In that case the generated sentence about its category
        // fills the section.
        boolean storylineAvailable = mGameInfo.storyline != null;
        boolean summaryAvailable = mGameInfo.summary != null || (mGameInfo.parent != null && mGameInfo.isNotMainGame());

        if (!(storylineAvailable || summaryAvailable)) return;

        ////////////////////////////////////////////////////////////////////////
        if (summaryAvailable) {
            View summaryView = mInflater.inflate(R.layout.helper_game_info_content, null, false);
            TextView heading = summaryView.findViewById(R.id.heading);
            TextView content = summaryView.findViewById(R.id.text_content);

            String summaryTmp = mGameInfo.summary != null ? mGameInfo.summary : "";

            boolean isSpan = false;
            SpannableString ss = null;
            if (mGameInfo.isNotMainGame()) {
                isSpan = true;
                // Separates existing summary text from the generated sentence. With no summary,
                // the sentence starts the text.
                if (!summaryTmp.isEmpty()) summaryTmp += "\n\n";

                String catStr = mGameInfo.getCategoryLabelV2();

                // For a bundle the sentence ends in a fixed phrase. With a parent it ends in the
                // category's conjunction and the parent's name, which becomes a link below. With
                // neither, it ends after the category label.
                String additionalInfoStr = "\"" + mGameInfo.name + "\" is " + catStr;
                if (mGameInfo.category == GameInfo.Category.BUNDLE) {
                    additionalInfoStr += " containing multiple games.";
                } else if (mGameInfo.parent != null) {
                    additionalInfoStr += mGameInfo.category.getConjunction() + mGameInfo.parent.name;
                }

                String totalContent = summaryTmp + additionalInfoStr;
                ss = new SpannableString(totalContent);

                // Italics cover only the generated sentence, which starts right after summaryTmp.
                // A 4-character summary plus the two added line breaks makes summaryTmp 6
                // characters long, so the italics run from index 6 to the end.
                ss.setSpan(new StyleSpan(Typeface.ITALIC), summaryTmp.length(), totalContent.length(), 0);

                if (mGameInfo.parent != null && mGameInfo.category != GameInfo.Category.BUNDLE) {
                    // Outside bundles, the parent name is always the last part of
                    // additionalInfoStr. Its start is the sentence length minus the name length.
                    // For example, a sentence of 30 characters ending in an 8-character name gives
                    // 22. After a 5-character summaryTmp, the link covers characters 27 to 35 of
                    // the full text.
                    int parentNameIndex = additionalInfoStr.length() - mGameInfo.parent.name.length();
                    // Tapping the parent's name opens its page through navigateToNewGame, which
                    // also saves the scroll offset first.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            navigateToNewGame(mGameInfo.parent);
                        }
                    };
                    ss.setSpan(clickableSpan, parentNameIndex + summaryTmp.length(), totalContent.length(), 0);
                }
            }

            // Spanned text needs LinkMovementMethod for the ClickableSpan to receive taps. A plain
            // summary is set as a string.
            if (heading != null && content != null) {
                heading.setText("Summary");
                if (isSpan) {
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    content.setText(ss);
                } else {
                    content.setText(summaryTmp);
                }
                content.setVisibility(View.VISIBLE);
                binding.summaryLayout.addView(summaryView);
                binding.Summary.setVisibility(View.VISIBLE);
            }
        }

        // A spacer is added only when both sections exist, so it always sits between them.
        if (storylineAvailable && summaryAvailable) {
            View spacer = mInflater.inflate(R.layout.helper_empty_vertical_spacing, null, false);
            binding.summaryLayout.addView(spacer);
        }

        ////////////////////////////////////////////////////////////////////////
        if (storylineAvailable) {
            View storylineView = mInflater.inflate(R.layout.helper_game_info_content, null, false);
            TextView heading = storylineView.findViewById(R.id.heading);
            TextView content = storylineView.findViewById(R.id.text_content);

            if (heading != null && content != null) {
                heading.setText("Story");
                content.setText(mGameInfo.storyline);
                content.setVisibility(View.VISIBLE);
                binding.summaryLayout.addView(storylineView);
                binding.Summary.setVisibility(View.VISIBLE);
            }
        }
    }

    private void populateReleaseDates() {

        // Nothing is shown when there are no release dates or no grouping of dates to platforms.
        if (mGameInfo.releaseDates == null || mGameInfo.getReleaseDatePlatforms() == null || mGameInfo.releaseDates.length == 0) {
            return;
        }

        // Each entry maps a date string to the ids of the platforms released on that date. Each
        // entry becomes one row holding the date and its platform icons.
        for (Map.Entry<String, Set<Integer>> entry : mGameInfo.getReleaseDatePlatforms().entrySet()) {

            String strRelDate = entry.getKey();
            Platform[] platformsForDate = entry.getValue().stream()
                    .map(Platform::fromId)
                    .toArray(Platform[]::new);

            // An entry with a null or empty date, or with no platforms, is skipped and adds no
            // row.
            if (strRelDate == null || strRelDate.isEmpty() || platformsForDate.length <= 0) {
                continue;
            }

            View releaseDateView = mInflater.inflate(R.layout.helper_game_info_release_date, null, false);

            TextView date = releaseDateView.findViewById(R.id.date);
            FlexboxLayout platformList = releaseDateView.findViewById(R.id.platforms);

            if (date != null && platformList != null) {
                date.setText(strRelDate);
                addPlatformList(platformList, platformsForDate);

                binding.releaseDatesLayout.addView(releaseDateView);
                // The section becomes visible as soon as one row is added, and it stays hidden if
                // none is.
                binding.ReleaseDates.setVisibility(View.VISIBLE);
            }
        }
    }

    private void populateLinks() {

        // Fills the store and social link tables three links per row. createRow inflates a row
        // with slots link1 to link3. createNewLink fills the slot at the given index with an icon,
        // a label and an action that opens the link.
        class ViewCreator {
            private final int[] linkViewIds = {R.id.link1, R.id.link2, R.id.link3};
            private final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            void createNewLink(TableRow linkTableRow, int index, Link link) {
                if (linkTableRow == null) return;
                // The index must be 0, 1 or 2, and callers pass i % 3.
                View linkHelperView = linkTableRow.findViewById(linkViewIds[index]);
                if (linkHelperView != null) {
                    ImageView icon = linkHelperView.findViewById(R.id.link_icon);
                    TextView text = linkHelperView.findViewById(R.id.link_text);
                    icon.setImageResource(link.getIconId());
                    text.setText(link.getLinkStyleLabel());

                    // The icon and the text share one listener, which opens the URL in any app
                    // that handles ACTION_VIEW.
                    View.OnClickListener onClickListener = v -> {
                        String uriStr = link.getUrl();
                        if (!uriStr.startsWith("http://") && !uriStr.startsWith("https://")) uriStr = "http://" + uriStr;
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, "No application can handle this request." +
                                    " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    };

                    icon.setOnClickListener(onClickListener);
                    text.setOnClickListener(onClickListener);
                    // A slot is made visible only when it is filled here, so the unused slots of a
                    // last, partial row keep the state the row layout gives them.
                    linkHelperView.setVisibility(View.VISIBLE);
                }
            }

            TableRow createRow() {
                LayoutInflater inflater = LayoutInflater.from(context);
                return (TableRow) inflater.inflate(R.layout.helper_game_info_link_row, null, false);
            }
        }

        ViewCreator creator = new ViewCreator(mContext);

        // With no links, neither table is shown.
        if (mGameInfo.links == null) return;
        Link[] storeLinks = Arrays.stream(mGameInfo.links)
                .filter(Link::isStoreLink)
                .toArray(Link[]::new);

        if (storeLinks.length > 0) {
            TableRow linkTableRow = null;
            for (int i = 0; i < storeLinks.length; i++) {
                // Every third link starts a new row. With 7 store links, i values 0, 3 and 6
                // create rows, giving rows of 3, 3 and 1 links.
                int index = i % 3;
                if (index == 0) {
                    linkTableRow = creator.createRow();
                    binding.storeLinksTable.addView(linkTableRow);
                }
                creator.createNewLink(linkTableRow, index, storeLinks[i]);
            }
            binding.storeLinksTable.setVisibility(View.VISIBLE);
            binding.Links.setVisibility(View.VISIBLE);
        }

        // Every link that is not a store link goes to the social table, so the two tables split
        // the array between them.
        Link[] socialLinks = Arrays.stream(mGameInfo.links)
                .filter(l -> !l.isStoreLink())
                .toArray(Link[]::new);

        if (socialLinks.length > 0) {
            TableRow linkTableRow = null;
            for (int i = 0; i < socialLinks.length; i++) {
                int index = i % 3;
                if (index == 0) {
                    linkTableRow = creator.createRow();
                    binding.socialLinksTable.addView(linkTableRow);
                }
                creator.createNewLink(linkTableRow, index, socialLinks[i]);
            }
            binding.socialLinksTable.setVisibility(View.VISIBLE);
            binding.Links.setVisibility(View.VISIBLE);
        }
    }

    private void populateMedia() {

        // The section is skipped only when both screenshots and videos are missing. If either
        // exists, the adapter receives the whole record.
        if (mGameInfo.screenshots == null && mGameInfo.videos == null) return;

        View mediaView = mInflater.inflate(R.layout.helper_game_info_content, null, false);
        TextView heading = mediaView.findViewById(R.id.heading);

        // LIST LAYOUT
        RecyclerView mediaList = mediaView.findViewById(R.id.list_content);

        if (heading != null && mediaList != null) {
            heading.setText("Media");

            // SETUP MEDIA LIST
            mediaList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mediaList.setAdapter(new MediaListAdapter(mContext, mGameInfo, ImageHandler.IMAGE_SIZES.P720_1280_720, 0.27f));

            mediaList.setVisibility(View.VISIBLE);
            binding.Media.addView(mediaView);
            binding.Media.setVisibility(View.VISIBLE);
        }
    }

    private void populateHowLongToBeat() {
        // Looks the game up by name rather than id. The overload below receives the result.
        HLTBApiHandler.getHowLongToBeat(mGameInfo.name, this::populateHowLongToBeat);
    }

    /**
     * Fills the play-time box from a lookup result, and a null result returns before any view
     * changes. The box is shown if the main entry is valid or any of the three rows holds a valid,
     * non-empty entry. Tapping the box opens the result's URL.
     */
    private void populateHowLongToBeat(HowLongToBeat hltb) {
        if (hltb == null) return;

        try {
            boolean showMainBox = false;

            // MAIN GAME
            HLTBEntry main = hltb.getMainEntry();
            if (main != null) {
                String hourString = main.getHourString() + "\n";
                String label = main.getLabel();
                SpannableString ss = new SpannableString(hourString + label);
                // Hours and label sit on two lines, with the label at 80% size. If the hour string
                // is "12h", hourString is that plus a line break, 4 characters, so a 4-character
                // label gets the span from 4 to 8.
                ss.setSpan(new RelativeSizeSpan(0.8f), hourString.length(), (hourString + label).length(), 0);
                binding.hltbMain.setText(ss);
                binding.hltbMain.setBackgroundTintList(ColorStateList.valueOf(main.getColor()));

                showMainBox = main.isValid();
            } else {
                // A missing main entry shows "?" and leaves showMainBox false, though the rows
                // below can still turn it on.
                binding.hltbMain.setText("?");
            }

            // OTHER DATA
            List<HLTBDisplayEntry> entries = hltb.getDisplayEntries();
            if (entries != null) {
                // Binds one of three fixed row views. populate hides the row and returns false for
                // a null or invalid entry. Otherwise it shows the label and the time tinted with
                // the entry's colour, and returns true only for a non-empty entry, which decides
                // whether the box appears.
                class HLTBRowView {
                    final LinearLayout row;
                    final TextView label;
                    final TextView time;

                    HLTBRowView(LinearLayout row, TextView label, TextView time) {
                        this.row = row;
                        this.label = label;
                        this.time = time;
                    }

                    boolean populate(HLTBDisplayEntry entry) {
                        if (entry == null || !entry.isValid()) {
                            row.setVisibility(View.GONE);
                            return false;
                        }
                        row.setVisibility(View.VISIBLE);
                        label.setText(entry.getLabel());
                        time.setText(entry.getTime());
                        time.setBackgroundTintList(ColorStateList.valueOf(entry.getColor()));
                        return !entry.isEmpty();
                    }
                }

                HLTBRowView[] rowViews = new HLTBRowView[]{
                        new HLTBRowView(binding.hltbItem1, binding.hltbItem1Label, binding.hltbItem1Time),
                        new HLTBRowView(binding.hltbItem2, binding.hltbItem2Label, binding.hltbItem2Time),
                        new HLTBRowView(binding.hltbItem3, binding.hltbItem3Label, binding.hltbItem3Time)
                };

                for (int i = 0; i < rowViews.length; i++) {
                    // Rows beyond the number of entries get null and are hidden. Entries after the
                    // third are not shown.
                    HLTBDisplayEntry entry = i < entries.size() ? entries.get(i) : null;
                    if (rowViews[i].populate(entry)) showMainBox = true;
                }
            }

            if (showMainBox) {
                binding.HowLongToBeat.setVisibility(View.VISIBLE);
                binding.HowLongToBeat.setOnClickListener(v -> {
                    String uriStr = hltb.getUrl();
                    if (!uriStr.startsWith("http://") && !uriStr.startsWith("https://")) uriStr = "http://" + uriStr;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "No application can handle this request." +
                                " Please install a web browser",  Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                });
            } else {
                binding.HowLongToBeat.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateBundleGames() {

        // Only bundles request their contained games. The result arrives in the overload below.
        if (!mGameInfo.isBundle()) return;

        APIHandler.getGamesInBundle(mGameInfo.id, this::populateBundleGames);
    }

    /**
     * Builds the bundled-games list from the response. A null or empty array shows nothing.
     */
    private void populateBundleGames(JSONArray jsonGames) {
        try {
            if (jsonGames == null || jsonGames.length() == 0) {
                return;
            }

            int size = jsonGames.length();
            SimpleGameInfo[] games = new SimpleGameInfo[size];
            // An element that fails to parse leaves a null slot at its index, so the array keeps
            // the response's length and order.
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject jsonObject = jsonGames.getJSONObject(i);
                    games[i] = new SimpleGameInfo(jsonObject, mGameInfo);
                } catch (JSONException ignore) {}
            }

            View additionalContent = mInflater.inflate(R.layout.helper_game_info_content, null, false);
            TextView heading = additionalContent.findViewById(R.id.heading);

            // LIST LAYOUT
            RecyclerView mediaList = additionalContent.findViewById(R.id.list_content);

            if (heading != null && mediaList != null) {
                heading.setText("Bundled Games");

                // SETUP GAME LIST
                mediaList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                mediaList.setAdapter(new AdditionalGamesAdapter(mContext, this, games));

                mediaList.setVisibility((View.VISIBLE));
                binding.BundleGames.addView(additionalContent);
                binding.BundleGames.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAdditionalAndRelatedContent() {

        // Collects, as strings, the numeric values of the categories that are added, enabled in
        // the config and have no JSON tag. Only these categories are requested from the API.
        List<String> includedCategories = new ArrayList<>();

        Config curConfig = ConfigManager.getConfig();

        for (GameInfo.Category category : GameInfo.Category.values()) {
            if (category.isAddedCategory() && curConfig.showCategoryInInfo(category)
                    && category.getJsonTag() == null) {
                includedCategories.add(String.valueOf(category.getValue()));
            }
        }

        // With no such category, the overload is called directly with null, so any additionalGames
        // already on the record are still rendered.
        if (includedCategories.size() > 0) {
            APIHandler.getAdditionalContentForGame(mGameInfo.id, includedCategories,
                    this::populateAdditionalAndRelatedContent);
        } else {
            populateAdditionalAndRelatedContent(null);
        }
    }

    /**
     * Groups the response by each game's category, then merges the groups into
     * mGameInfo.additionalGames. Rendering runs in both cases, inside a try so that a failure is
     * printed rather than thrown.
     */
    private void populateAdditionalAndRelatedContent(JSONArray jsonGames) {

        if (jsonGames != null && jsonGames.length() > 0) {

            Map<GameInfo.Category, List<SimpleGameInfo>> tmpMap = new HashMap<>();

            for (int i=0; i < jsonGames.length(); i++) {
                // optJSONObject gives null for elements that are not objects, and those elements
                // are skipped.
                JSONObject jsonObject = jsonGames.optJSONObject(i);
                if (jsonObject != null) {
                    SimpleGameInfo entry = new SimpleGameInfo(jsonObject, mGameInfo);
                    GameInfo.Category c = entry.category;

                    if (!tmpMap.containsKey(c)) {
                        tmpMap.put(c, new ArrayList<>());
                    }

                    tmpMap.get(c).add(entry);
                }
            }

            if (mGameInfo.additionalGames == null) {
                mGameInfo.additionalGames = new HashMap<>();
            }

            for (Map.Entry<GameInfo.Category, List<SimpleGameInfo>> entry : tmpMap.entrySet()) {
                GameInfo.Category c = entry.getKey();
                // A category already on the record keeps its games. Response data only fills
                // categories that are not yet present.
                if (mGameInfo.additionalGames.containsKey(c)) {
                    continue;
                }

                mGameInfo.additionalGames.put(c, entry.getValue().toArray(new SimpleGameInfo[0]));
            }
        }

        try {
            populateAdditionalContent();
            populateRelatedContent();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAdditionalContent() {

        // additionalGames feeds both this section and the related one, so when it is null neither
        // shows.
        if (mGameInfo.additionalGames == null) return;

        // This fixed order sets the order of the sections on screen. Categories not listed here
        // are not shown in this section.
        GameInfo.Category[] categories = new GameInfo.Category[] {
                GameInfo.Category.EPISODE,
                GameInfo.Category.DLC_ADDON,
                GameInfo.Category.EXPANSION,
                GameInfo.Category.PACK,
                GameInfo.Category.UPDATE
        };

        View cachedSpacerView = null;

        Config curConfig = ConfigManager.getConfig();

        for (GameInfo.Category c : categories) {
            // A section needs its category enabled in the config and at least one game.
            if (!curConfig.showCategoryInInfo(c)) {
                continue;
            }

            if (!mGameInfo.additionalGames.containsKey(c)) {
                continue;
            }

            SimpleGameInfo[] games = mGameInfo.additionalGames.get(c);

            if (games == null || games.length == 0) {
                continue;
            }

            View additionalContent = mInflater.inflate(R.layout.helper_game_info_content, null, false);

            TextView heading = additionalContent.findViewById(R.id.heading);

            // LIST LAYOUT
            RecyclerView mediaList = additionalContent.findViewById(R.id.list_content);

            if (heading != null && mediaList != null) {
                // The heading is the category label plus "s", so a label X becomes Xs. Headings
                // here are set to 14sp in normal style.
                String strHeading = c.getLabel() + "s";
                heading.setText(strHeading);
                heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                heading.setTypeface(heading.getTypeface(), Typeface.NORMAL);

                // SETUP GAME LIST
                mediaList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                mediaList.setAdapter(new AdditionalGamesAdapter(mContext, this, games));

                mediaList.setVisibility((View.VISIBLE));

                binding.additionalContentLayout.addView(additionalContent);
                // A spacer follows every section, and the last one is removed after the loop, so
                // spacers end up only between sections. Three sections leave two spacers.
                cachedSpacerView = mInflater.inflate(R.layout.helper_empty_vertical_spacing, null, false);
                binding.additionalContentLayout.addView(cachedSpacerView);
                binding.AdditionalContent.setVisibility(View.VISIBLE);
            }
        }

        if (cachedSpacerView != null) {
            binding.additionalContentLayout.removeView(cachedSpacerView);
        }
    }

    private void populateRelatedContent() {

        if (mGameInfo.additionalGames == null) return;

        // Follows the same scheme as populateAdditionalContent, but with its own fixed category
        // order and the related content layout.
        GameInfo.Category[] categories = new GameInfo.Category[] {
                GameInfo.Category.BUNDLE,
                GameInfo.Category.SEASON,
                GameInfo.Category.EXPANDED_GAME,
                GameInfo.Category.STANDALONE_EXPANSION,
                GameInfo.Category.REMAKE,
                GameInfo.Category.REMASTER,
                GameInfo.Category.MOD,
                GameInfo.Category.PORT,
                GameInfo.Category.FORK
        };

        Config curConfig = ConfigManager.getConfig();

        View cachedSpacerView = null;

        for (GameInfo.Category c : categories) {
            if (!curConfig.showCategoryInInfo(c)) {
                continue;
            }

            if (!mGameInfo.additionalGames.containsKey(c)) {
                continue;
            }

            SimpleGameInfo[] games = mGameInfo.additionalGames.get(c);

            if (games == null || games.length == 0) {
                continue;
            }

            View additionalContent = mInflater.inflate(R.layout.helper_game_info_content, null, false);

            TextView heading = additionalContent.findViewById(R.id.heading);

            // LIST LAYOUT
            RecyclerView mediaList = additionalContent.findViewById(R.id.list_content);

            if (heading != null && mediaList != null) {
                String strHeading = c.getLabel() + "s";
                heading.setText(strHeading);
                heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                heading.setTypeface(heading.getTypeface(), Typeface.NORMAL);

                // SETUP GAME LIST
                mediaList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                mediaList.setAdapter(new AdditionalGamesAdapter(mContext, this, games));

                mediaList.setVisibility((View.VISIBLE));

                binding.relatedContentLayout.addView(additionalContent);
                cachedSpacerView = mInflater.inflate(R.layout.helper_empty_vertical_spacing, null, false);
                binding.relatedContentLayout.addView(cachedSpacerView);
                binding.RelatedContent.setVisibility(View.VISIBLE);
            }
        }

        if (cachedSpacerView != null) {
            binding.relatedContentLayout.removeView(cachedSpacerView);
        }
    }

    /**
     * Receives the tapped metadata value. populateMetadata wires it to a filtered search.
     */
    private interface MetadataClickListener {
        void onClick(BaseDataClass bdc);
    }

    private void populateMetadata() {

        // create inflates one titled section whose flexbox holds one tag per value, built through
        // addMetadataList. It returns null if the layout lacks the heading or the flexbox.
        class ViewCreator {
            private final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            View create(String sectionName, BaseDataClass[] content, MetadataClickListener listener) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View metadataView = inflater.inflate(R.layout.helper_game_info_content, null, false);

                TextView heading = metadataView.findViewById(R.id.heading);
                FlexboxLayout flexboxContent = metadataView.findViewById(R.id.flexbox_content);

                if (heading != null && flexboxContent != null) {
                    heading.setText(sectionName);
                    addMetadataList(flexboxContent, content, listener);
                    flexboxContent.setVisibility(View.VISIBLE);
                    return metadataView;
                }

                return null;
            }
        }

        ViewCreator viewCreator = new ViewCreator(mContext);
        List<View> cachedMetadataViews = new ArrayList<>();

        // LinkedHashMap keeps insertion order, so the sections appear in exactly this order. The
        // single series is wrapped in a one-element array so it goes through the same path as the
        // others.
        Map<String, BaseDataClass[]> metadataMap = new LinkedHashMap<String, BaseDataClass[]>() {{
            put("Developers", mGameInfo.getDevelopers());
            put("Publishers", mGameInfo.getPublishers());
            put("Platforms", mGameInfo.platforms);
            put("Genres", mGameInfo.genres);
            put("Themes", mGameInfo.themes);
            put("Game Modes", mGameInfo.modes);
            put("Player Perspectives", mGameInfo.perspectives);
            put("Series", mGameInfo.series == null ? null : new BaseDataClass[] {mGameInfo.series});
            put("Franchises", mGameInfo.franchises);
            put("Game Engines", mGameInfo.gameEngines);
            put("Tags", mGameInfo.keywords);
        }};

        for (Map.Entry<String, BaseDataClass[]> entry : metadataMap.entrySet()) {
            BaseDataClass[] content = entry.getValue();
            // A null or empty category produces no section.
            if (content == null || content.length == 0) continue;
            MetadataClickListener listener = this::navigateToSearchWithBaseDataFilter;
            View metadata = viewCreator.create(entry.getKey(), content, listener);
            cachedMetadataViews.add(metadata);
        }

        for (int i = 0; i < cachedMetadataViews.size(); i++) {
            View v = cachedMetadataViews.get(i);
            binding.metadataLayout.addView(v);
            // Spacers go only between sections, not after the last one, so four sections get three
            // spacers.
            if (i < cachedMetadataViews.size() - 1) {
                View spacer = mInflater.inflate(R.layout.helper_metadata_vertical_spacing, null, false);
                binding.metadataLayout.addView(spacer);
            }
        }

        // The metadata area becomes visible only when at least one section was built.
        if (cachedMetadataViews.size() > 0) {
            binding.Metadata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a horizontal game list when the record has at least one recommendation. Otherwise the
     * section stays hidden.
     */
    private void populateRecommendations() {
        // RECOMMENDATIONS
        if (mGameInfo.recommendations != null && mGameInfo.recommendations.length != 0) {
            View recView = mInflater.inflate(R.layout.helper_game_info_content, null, false);
            TextView heading = recView.findViewById(R.id.heading);
            RecyclerView mediaList = recView.findViewById(R.id.list_content);

            if (heading != null && mediaList != null) {
                heading.setText("Recommendations");

                // SETUP GAME LIST
                mediaList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                mediaList.setAdapter(new AdditionalGamesAdapter(mContext, this, mGameInfo.recommendations));

                mediaList.setVisibility((View.VISIBLE));
                binding.Recommendations.addView(recView);
                binding.Recommendations.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the views in parentLayout with one button per platform that has its own icon, and
     * each button opens a search for that platform. Platforms that are null or have only the
     * default icon are counted and shown as one "+N" badge. For example, 5 platforms of which 2
     * lack icons give 3 buttons and "+2".
     */
    private void addPlatformList(FlexboxLayout parentLayout, Platform[] platforms) {

        class ViewCreator {
            private final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            View create(Platform platform) {
                if (platform == null) return null;

                LayoutInflater inflater = LayoutInflater.from(context);
                View platformView = inflater.inflate(R.layout.helper_platform_icon, null, false);
                ImageButton imageView = platformView.findViewById(R.id.platform_button);

                // Returning null makes the caller count this platform toward the badge instead of
                // showing a generic icon.
                if (platform.getIconId() == Platform.DEFAULT_ICON_ID) return null;
                imageView.setImageResource(platform.getIconId());
                imageView.setOnClickListener(v -> navigateToSearchWithBaseDataFilter(platform));

                return platformView;
            }

            View createMisc(int number) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View miscPlatformView = inflater.inflate(R.layout.helper_platform_icon, null, false);
                ImageButton miscPlatformButton = miscPlatformView.findViewById(R.id.platform_button);
                TextView miscPlatformNumberTextView = miscPlatformView.findViewById(R.id.misc_platform_number);

                miscPlatformNumberTextView.setText("+" + number);

                // The badge reuses the icon layout, with the button hidden and only the number
                // text shown.
                miscPlatformButton.setVisibility(View.GONE);
                miscPlatformNumberTextView.setVisibility(View.VISIBLE);

                return miscPlatformView;
            }
        }

        ViewCreator viewCreator = new ViewCreator(binding.getRoot().getContext());

        // Cleared first so that repeated calls replace the icons rather than append to them, and
        // so that an empty list leaves the layout empty.
        parentLayout.removeAllViews();

        if (platforms == null || platforms.length == 0) return;

        int numNoIcon = 0;

        for (Platform platform : platforms) {
            View v = viewCreator.create(platform);
            if (v != null) {
                parentLayout.addView(v);
            } else {
                numNoIcon++;
            }
        }

        if (numNoIcon > 0) {
            parentLayout.addView(viewCreator.createMisc(numNoIcon));
        }
    }

    /**
     * Replaces parentLayout's views with one text view per non-null value. With a listener, each
     * name is underlined and tapping it passes the value on. Without one, the name is plain text.
     */
    private void addMetadataList(FlexboxLayout parentLayout, BaseDataClass[] data,
                                 MetadataClickListener listener) {

        class ViewCreator {
            private final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            View create(BaseDataClass data) {
                if (data == null) return null;

                LayoutInflater inflater = LayoutInflater.from(context);
                View dataView = inflater.inflate(R.layout.helper_metadata_text, null, false);
                TextView dataTextView = dataView.findViewById(R.id.textView);
                String entry = data.getName();

                if (listener != null) {
                    SpannableString ss = new SpannableString(entry);
                    ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                    dataTextView.setText(ss);
                    dataTextView.setOnClickListener(v -> listener.onClick(data));
                } else {
                    dataTextView.setText(entry);
                }

                return dataView;
            }
        }

        ViewCreator viewCreator = new ViewCreator(mContext);

        // Cleared before the empty check, so null or empty data leaves the layout empty.
        parentLayout.removeAllViews();

        if (data == null || data.length == 0) {
            return;
        }

        for (BaseDataClass entry : data) {
            View v = viewCreator.create(entry);
            if (v != null)
                parentLayout.addView(v);
        }
    }
}
