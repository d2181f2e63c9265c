/*
 * Shows the user's game lists as tappable cards in a full-width dialog, and lets them pick,
 * create, edit or delete lists. The fragment runs in one of two modes. In single-select mode,
 * tapping a card reports that list, or null for All Games, and closes the dialog. In multi-select
 * mode, taps toggle entries in selectedLists, and the confirm button reports every list paired
 * with its selected state. refreshView rebuilds all cards from GamesManager whenever lists change,
 * and nested AlertDialogs handle editing the list, its icon and its games, passing results back
 * through OnDialogOkListener callbacks.
 */
package com.evvenia.videogamemanager.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.adapter.GamesListAddAdapter;
import com.evvenia.videogamemanager.adapter.GamesListIconChoiceAdapter;
import com.evvenia.videogamemanager.colorpicker.ColorPickerDialog;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.databinding.DialogItemListBinding;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.tour.TourManager.TOUR_ID;
import com.evvenia.videogamemanager.util.EditTextV2;
import com.evvenia.videogamemanager.util.OnDialogOkListener;

import java.util.ArrayList;
import java.util.List;

/**
 * For adding/removing games to a list, create, edit, and delete lists.
 */
public class GamesListDialogFragment extends DialogFragment
{
    /**
     * Callback for a finished choice: a card tap in single-select mode passes the tapped list
     * (null for All Games) and a null pair list, while the multi-select confirm button passes null
     * plus one pair per list.
     */
    public interface OnGamesListApplyListener
    {
        void onGamesListApply(GamesList list, List<Pair<GamesList, Boolean>> selectedGroupGames); // If in Multi-Select mode, list will be null
    }

    /**
     * Fired only by the cancel button; closing through a list tap or the confirm button does not
     * call it.
     */
    public interface OnGamesListCancelListener
    {
        void onGamesListCancel();
    }

    public static String TAG = "GamesListDialog";

    private DialogItemListBinding binding;
    private final GamesListDialogFragment.OnGamesListApplyListener onGamesListApplyListener;
    private final boolean multiSelectMode;
    /**
     * Reloaded from GamesManager at construction and at the start of every refreshView, so it
     * reflects creates, edits and deletes made through the nested dialogs.
     */
    private List<GamesList> gamesLists;
    /**
     * Current selection used for highlighting and for the multi-select result; setList(null) puts
     * null in it, which createAllGamesOption treats as All Games being selected.
     */
    private final List<GamesList> selectedLists;
    /**
     * Set only by setGame; the create and edit callbacks in multi-select mode use it to decide
     * whether a saved list should end up selected.
     */
    private GameInfo mGameInfo;
    private GamesListDialogFragment.OnGamesListCancelListener onGamesListCancelListener = null;

    private static final int MAX_NAME_CHARS = 20;
    private static final int MAX_DESCRIPTION_CHARS = 30;

    /**
     * Loads the lists here, before any view exists, so setGame can scan them for the game even
     * when called before the dialog is shown.
     */
    public GamesListDialogFragment(GamesListDialogFragment.OnGamesListApplyListener onGamesListApplyListener, boolean multiSelectMode)
    {
        this.onGamesListApplyListener = onGamesListApplyListener;
        this.multiSelectMode = multiSelectMode;
        this.gamesLists = GamesManager.getGamesLists();
        this.selectedLists = new ArrayList<>();
        mGameInfo = null;
    }

    /**
     * The system recreates a shown dialog this way after a rotation or a restore. Nothing hands
     * such a dialog a listener, so it closes in onCreate.
     */
    public GamesListDialogFragment()
    {
        this(null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(onGamesListApplyListener == null)
            dismiss();
    }

    /**
     * Preselects every list that already holds the game; if called before onCreateView,
     * refreshView returns at once because binding is null, and onViewCreated draws the selection
     * later.
     */
    public GamesListDialogFragment setGame(GameInfo gameInfo)
    {
        mGameInfo = gameInfo;
        selectedLists.clear();
        for(GamesList gamesList : gamesLists)
            if(gamesList.isGameInList(gameInfo))
                selectedLists.add(gamesList);
        refreshView();
        return this;
    }

    /**
     * Replaces the selection with a single entry, used for highlighting in single-select mode;
     * passing null highlights the All Games card.
     */
    public GamesListDialogFragment setList(GamesList gamesList)
    {
        selectedLists.clear();
        selectedLists.add(gamesList);
        refreshView();
        return this;
    }

    public GamesListDialogFragment setCancelListener(GamesListDialogFragment.OnGamesListCancelListener onGamesListCancelListener)
    {
        this.onGamesListCancelListener = onGamesListCancelListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DialogItemListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Cards are built first through refreshView, then the bottom buttons are wired, because
     * binding only exists once onCreateView has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        refreshView();
        binding.statusCancelButton.setOnClickListener((v) ->
        {
            if(onGamesListCancelListener != null)
                onGamesListCancelListener.onGamesListCancel();
            dismiss();
        });
        // Only multi-select mode makes the confirm button visible here, since single-select
        // applies its choice directly on a card tap.
        if(multiSelectMode)
        {
            binding.statusConfirmButton.setVisibility(View.VISIBLE);
            binding.statusConfirmButton.setOnClickListener((v) ->
            {
                if(onGamesListApplyListener != null)
                {
                    // Return added game to selected groups
                    List<Pair<GamesList, Boolean>> selectedGroupGames = new ArrayList<>();
                    // Walks gamesLists, not selectedLists, so the listener learns of removals too;
                    // e.g. lists A, B, C with only B selected give (A,false), (B,true), (C,false).
                    for (GamesList gamesList : gamesLists)
                    {
                        boolean added = selectedLists.contains(gamesList);
                        selectedGroupGames.add(new Pair<>(gamesList, added));
                    }

                    onGamesListApplyListener.onGamesListApply(null, selectedGroupGames);
                }
                dismiss();
            });
        }
    }

    /**
     * Widens the dialog window to the full screen width in onStart, when the window exists, while
     * height follows the content.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // A transparent window background leaves only the inflated layout's own visuals on screen;
        // the nested AlertDialogs below do the same.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Rebuilds every row from scratch, so it is safe to call after any change; it does nothing
     * until onCreateView has set binding.
     */
    private void refreshView()
    {
        if(binding == null)
            return;

        gamesLists = GamesManager.getGamesLists();

        binding.title.setText("Your Lists");
        // Clearing first keeps repeated calls from stacking duplicate rows; the new rows get fresh
        // listeners bound to the current lists.
        binding.statusList.removeAllViews();

        View touredView = null;

        // If singular select mode, add an "All Games" list
        if(!multiSelectMode)
        {
            binding.statusList.addView(createAllGamesOption());
        }
        // In multiselect mode with no lists yet, add an invisible All Games placeholder during the list creation tour
        else if(gamesLists.size() == 0 && !TourManager.isTourCompleted(TOUR_ID.LIST_CREATE))
        {
            touredView = createAllGamesOption();
            touredView.setVisibility(View.INVISIBLE);
            binding.statusList.addView(touredView);
        }

        // Create a selectable list for each GamesList created
        for(GamesList gamesList : gamesLists)
        {
            View listGroupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_pick_option, null, false);

            CardView listCard = listGroupView.findViewById(R.id.list_card);
            CardView listIconCard = listGroupView.findViewById(R.id.list_icon_card);
            ImageView listIcon = listGroupView.findViewById(R.id.list_icon);
            TextView listName = listGroupView.findViewById(R.id.list_name);
            TextView listDescription = listGroupView.findViewById(R.id.list_description);
            ImageView addedIcon = listGroupView.findViewById(R.id.added_icon);
            ImageButton editButton = listGroupView.findViewById(R.id.edit_button);
            ImageButton deleteButton = listGroupView.findViewById(R.id.delete_button);
            TextView gameCount = listGroupView.findViewById(R.id.game_count);

            // Rows use the small icon bitmap, while the edit dialogs use setListIconLarge.
            setListIcon(listIconCard, listIcon, gamesList.getIcon());

            listName.setText(gamesList.getName());

            // A missing or empty description hides that line and centres the name vertically;
            // otherwise the name moves to the top to make room.
            if(gamesList.getDescription() != null && !gamesList.getDescription().isEmpty())
            {
                listDescription.setVisibility(View.VISIBLE);
                listDescription.setText(gamesList.getDescription());
                listName.setGravity(Gravity.TOP);
            }
            else
            {
                listDescription.setVisibility(View.GONE);
                listDescription.setText("");
                listName.setGravity(Gravity.CENTER_VERTICAL);
            }

            int numGames = gamesList.getCount();
            // Picks the singular only for exactly one: 1 gives "1 game", while 0 or 5 give "0
            // games" and "5 games".
            gameCount.setText(numGames + (numGames != 1 ? " games" : " game"));

            // In single-select mode this stays null, so saving an edited list only updates storage
            // and redraws without touching the selection.
            OnDialogOkListener listListener = null;
            if(multiSelectMode)
                listListener = new OnDialogOkListener()
                {
                    @Override
                    public <T> void OnDialogOk(Dialog dialog, T data)
                    {
                        if(data == null)
                            return;
                        GamesList editedList = (GamesList) data;
                        // Keep the list selected if the current game is in it after editing
                        if(mGameInfo != null && editedList.isGameInList(mGameInfo))
                        {
                            if(!selectedLists.contains(gamesList))
                                selectedLists.add(gamesList);
                        }
                        // Otherwise deselect it
                        else
                            selectedLists.remove(gamesList);
                    }
                };

            final OnDialogOkListener editListListener = listListener;
            listCard.setOnLongClickListener((v) ->
            {
                createEditListDialog(gamesList, editListListener);
                return true;
            });
            editButton.setOnClickListener((v) -> createEditListDialog(gamesList, editListListener));
            // The delete confirmation hands GamesManager a null replacement for this list, then
            // rebuilds the rows so the deleted card disappears.
            deleteButton.setOnClickListener((v) -> createDeleteListDialog(gamesList, (confirmView) ->
            {
                GamesManager.updateGamesList(gamesList, null);
                refreshView();
            }));

            if(multiSelectMode)
            {
                // If selected, highlight card
                if(selectedLists.contains(gamesList))
                {
                    // Color.WHITE is 0xFFFFFFFF, i.e. -1 as an int, so the sum wraps to
                    // 0x44FFFFFF, a white tint with alpha 0x44; the same value is used for every
                    // highlight.
                    listCard.setBackgroundTintList(ColorStateList.valueOf(0x45000000 + Color.WHITE));
                    addedIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    listCard.setBackgroundTintList(null);
                    addedIcon.setVisibility(View.GONE);
                }

                // Add game to group when card is clicked (or remove it if it's already selected)
                listCard.setOnClickListener((v) ->
                {
                    if (selectedLists.contains(gamesList))
                    {
                        selectedLists.remove(gamesList);
                        listCard.setBackgroundTintList(null);
                        addedIcon.setVisibility(View.GONE);
                    } else
                    {
                        selectedLists.add(gamesList);
                        listCard.setBackgroundTintList(ColorStateList.valueOf(0x45000000 + Color.WHITE));
                        addedIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
            else
            {
                // Highlight selected list for single selection
                if(selectedLists.contains(gamesList))
                {
                    listCard.setBackgroundTintList(ColorStateList.valueOf(0x45000000 + Color.WHITE));
                }
                else
                {
                    listCard.setBackgroundTintList(null);
                }

                // On click applies a selection and dismisses dialog
                listCard.setOnClickListener((v) ->
                {
                    if (onGamesListApplyListener != null)
                        onGamesListApplyListener.onGamesListApply(gamesList, null);
                    dismiss();
                });
            }

            binding.statusList.addView(listGroupView);
        }

        // Add ability to create new list
        View newListView = createNewListOption();

        final Dialog dialog = getDialog();
        if(dialog != null)
            if(TourManager.showTour(dialog, TOUR_ID.LIST_CREATE, newListView, (tv) ->
            {
                dialog.setCanceledOnTouchOutside(true);
                // After LIST_CREATE tour complete, if using multiselect and there are no lists,
                // remove the invisible All Games placeholder
                if(multiSelectMode && gamesLists.size() == 0)
                    binding.statusList.removeViewAt(0);
            }))
            {
                dialog.setCanceledOnTouchOutside(false);
            }

        binding.statusList.addView(newListView);
    }

    // All Games entry, allowing user to select no list
    private View createAllGamesOption()
    {
        View listGroupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_pick_option, null, false);

        CardView listCard = listGroupView.findViewById(R.id.list_card);
        CardView listIconCard = listGroupView.findViewById(R.id.list_icon_card);
        ImageView listIcon = listGroupView.findViewById(R.id.list_icon);
        TextView listName = listGroupView.findViewById(R.id.list_name);
        TextView listDescription = listGroupView.findViewById(R.id.list_description);
        ImageButton editButton = listGroupView.findViewById(R.id.edit_button);
        ImageButton deleteButton = listGroupView.findViewById(R.id.delete_button);
        TextView gameCount = listGroupView.findViewById(R.id.game_count);

        setListIcon(listIconCard, listIcon, new GamesList.GamesListIcon());

        listName.setText("All Games");
        listName.setGravity(Gravity.CENTER_VERTICAL);
        listDescription.setVisibility(View.GONE);
        // Counts the whole library from GamesManager.getData(), not any list; the singular and
        // plural rule matches the other rows.
        int fullCount = GamesManager.getData().size();
        gameCount.setText(fullCount + (fullCount != 1 ? " games" : " game"));

        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // Highlight selected list
        if(selectedLists.contains(null))
        {
            listCard.setBackgroundTintList(ColorStateList.valueOf(0x45000000 + Color.WHITE));
        }
        else
        {
            listCard.setBackgroundTintList(null);
        }

        // On click applies a selection and dismisses dialog (special null value for All Games list)
        listCard.setOnClickListener((v) ->
        {
            if (onGamesListApplyListener != null)
                onGamesListApplyListener.onGamesListApply(null, null);
            dismiss();
        });

        return listGroupView;
    }

    // Create an entry allowing the user to create a new GamesList
    private View createNewListOption()
    {
        View listGroupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_pick_option, null, false);

        CardView listCard = listGroupView.findViewById(R.id.list_card);
        CardView listIconCard = listGroupView.findViewById(R.id.list_icon_card);
        ImageView listIcon = listGroupView.findViewById(R.id.list_icon);
        TextView listName = listGroupView.findViewById(R.id.list_name);
        TextView listDescription = listGroupView.findViewById(R.id.list_description);
        ImageButton editButton = listGroupView.findViewById(R.id.edit_button);
        ImageButton deleteButton = listGroupView.findViewById(R.id.delete_button);
        TextView gameCount = listGroupView.findViewById(R.id.game_count);

        listCard.setCardBackgroundColor(Color.TRANSPARENT);
        listIconCard.setCardBackgroundColor(Color.TRANSPARENT);
        listIconCard.setOutlineProvider(null);
        listIcon.setImageResource(R.drawable.add_icon_48);

        listName.setText("Create New List");
        listName.setGravity(Gravity.CENTER_VERTICAL);
        listDescription.setVisibility(View.GONE);
        gameCount.setVisibility(View.GONE);

        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // In multi-select mode a newly created list that already holds the current game joins the
        // selection; in single-select mode the listener is null.
        OnDialogOkListener editListListener = null;
        if(multiSelectMode)
            editListListener = new OnDialogOkListener()
            {
                @Override
                public <T> void OnDialogOk(Dialog dialog, T data)
                {
                    if(data == null)
                        return;
                    GamesList createdList = (GamesList) data;
                    // If the created list contains the current game, automatically select it
                    if(mGameInfo != null && createdList.isGameInList(mGameInfo))
                        selectedLists.add(createdList);
                }
            };

        OnDialogOkListener onDialogOkListener = editListListener;
        listCard.setOnClickListener((v) ->
        {
            // A null list makes createEditListDialog show the create variant and start from a new
            // GamesList.
            createEditListDialog(null, onDialogOkListener);
        });

        return listGroupView;
    }

    /**
     * The confirm listener runs before this dialog closes, so any rebuild it triggers happens
     * while the dialog is still showing.
     */
    private void createDeleteListDialog(GamesList gamesList, View.OnClickListener confirmListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View deleteGroupGameConfirmView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remove_game_confirm, null, false);
        dialogBuilder.setView(deleteGroupGameConfirmView);

        final AlertDialog dialog = dialogBuilder.create();

        TextView title = deleteGroupGameConfirmView.findViewById(R.id.title);
        TextView message = deleteGroupGameConfirmView.findViewById(R.id.message);
        Button removeGroupGameButton = deleteGroupGameConfirmView.findViewById(R.id.confirm_remove);
        Button cancelRemoveGroupGameButton = deleteGroupGameConfirmView.findViewById(R.id.confirm_cancel);

        title.setText("Delete List");

        String listName = gamesList.getName();
        String messageText = "Are you sure you want to remove the list " + listName + "? The games in the list will still be in your library.";
        Spannable spannable = new SpannableString(messageText);
        // Both spans cover just the list name: after the 41-character prefix, a name "RPGs" gets
        // bold red styling on indices 41 to 45, end exclusive.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), "Are you sure you want to remove the list ".length(), ("Are you sure you want to remove the list " + listName).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), "Are you sure you want to remove the list ".length(), ("Are you sure you want to remove the list " + listName).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(spannable);

        cancelRemoveGroupGameButton.setOnClickListener((v) -> dialog.dismiss());

        removeGroupGameButton.setText("Delete");
        removeGroupGameButton.setOnClickListener((v) ->
        {
            confirmListener.onClick(v);
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    private void createEditListDialog(GamesList gamesList)
    {
        createEditListDialog(gamesList, null);
    }

    /**
     * Edits are made on editedList, and only the confirm button passes it to GamesManager, so
     * cancelling leaves list itself unchanged.
     */
    private void createEditListDialog(GamesList list, OnDialogOkListener onDialogOkListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View editListView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_edit, null, false);
        dialogBuilder.setView(editListView);

        final AlertDialog dialog = dialogBuilder.create();

        TextView title = editListView.findViewById(R.id.title);
        EditTextV2 nameEdit = editListView.findViewById(R.id.name_edittext);
        EditTextV2 descriptionEdit = editListView.findViewById(R.id.description_edittext);
        CardView listIconCard = editListView.findViewById(R.id.list_icon_card);
        ImageView listIcon = editListView.findViewById(R.id.list_icon);
        TextView gameCount = editListView.findViewById(R.id.game_count);
        Button addGames = editListView.findViewById(R.id.list_games_edit);
        TextView errorMessage = editListView.findViewById(R.id.list_edit_error_message);
        Button confirmEdit = editListView.findViewById(R.id.edit_confirm);
        Button cancelEdit = editListView.findViewById(R.id.edit_cancel);

        // Taken from list.getCopy() when editing or a new GamesList when creating; the title and
        // confirm label switch with the same null check.
        final GamesList editedList;
        if(list != null)
        {
            title.setText("Edit List");
            confirmEdit.setText("Save");
            editedList = list.getCopy();
        }
        else
        {
            title.setText("Create List");
            confirmEdit.setText("Create");
            editedList = new GamesList();
        }

        nameEdit.setText(editedList.getName());
        descriptionEdit.setText(editedList.getDescription());
        setListIconLarge(listIconCard, listIcon, editedList.getIcon());

        // Builds "1 game in list" or "N games in list"; the same text is rebuilt whenever the
        // games change below.
        String gamesText = editedList.getCount() != 1 ? " games" : " game";
        gameCount.setText(editedList.getCount() + gamesText + " in list");

        // The icon editor returns a new icon value, which is written into editedList's existing
        // icon through update before the preview is redrawn.
        listIconCard.setOnClickListener((v) -> createIconEditDialog(editedList.getIcon(), new OnDialogOkListener()
        {
            @Override
            public <T> void OnDialogOk(Dialog dialog, T data)
            {
                GamesList.GamesListIcon newIcon = (GamesList.GamesListIcon) data;
                editedList.getIcon().update(newIcon);
                setListIconLarge(listIconCard, listIcon, editedList.getIcon());
            }
        }));

        RecyclerView recyclerView = editListView.findViewById(R.id.games_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GamesListAddAdapter adapter = new GamesListAddAdapter(this.getContext(), editListView, editedList, true);
        // Keeps the count label in step with changes made inside the in-dialog game list.
        adapter.setOnListChangeListener(new GamesListAddAdapter.OnListChangeListener()
        {
            @Override
            public void onListChange(GamesListAddAdapter adapter, GamesList groupGameList)
            {
                String gamesText = groupGameList.getCount() != 1 ? " games" : " game";
                gameCount.setText(groupGameList.getCount() + gamesText + " in list");
            }
        });
        recyclerView.setAdapter(adapter);

        // The add-games dialog returns a list whose game ids replace editedList's, after which the
        // count and the embedded adapter are refreshed.
        addGames.setOnClickListener((v) -> createAddGamesDialog(editedList, new OnDialogOkListener()
        {
            @Override
            public <T> void OnDialogOk(Dialog dialog, T data)
            {
                GamesList list = (GamesList) data;
                editedList.setGameIds(list);
                String gamesText = editedList.getCount() != 1 ? " games" : " game";
                String gameCountText = editedList.getCount() + gamesText + " in list";
                gameCount.setText(gameCountText);
                adapter.refresh();
            }
        }));

        cancelEdit.setOnClickListener((v) -> dialog.dismiss());
        // An empty name blocks saving: the error message appears and the dialog stays open; a null
        // description is stored as an empty string.
        confirmEdit.setOnClickListener((v) ->
        {
            if (nameEdit.getText() != null && nameEdit.getText().length() > 0)
            {
                editedList.setName(nameEdit.getText().toString());
                editedList.setDescription(descriptionEdit.getText() == null ? "" : descriptionEdit.getText().toString());

                // A null first argument (create mode) and a non-null one (edit mode) both go
                // through this single call.
                GamesManager.updateGamesList(list, editedList);
                // The caller's callback runs before refreshView so any selection change it makes
                // is already in place when the rows are redrawn.
                if(onDialogOkListener != null)
                    onDialogOkListener.OnDialogOk(dialog, editedList);
                refreshView();
                dialog.dismiss();
            }
            else
            {
                errorMessage.setVisibility(View.VISIBLE);
            }
        });

        // Chains two tours: when the icon tour ends, the add-games tour starts, and outside taps
        // stay blocked while either one is showing.
        if(TourManager.showTour(dialog, TOUR_ID.LIST_ICON, listIconCard, (tv) ->
        {
            dialog.setCanceledOnTouchOutside(true);
            if(TourManager.showTour(dialog, TOUR_ID.LIST_ADD, addGames, (tv2) -> dialog.setCanceledOnTouchOutside(true)))
                dialog.setCanceledOnTouchOutside(false);
        }))
        {
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Works on editCopy so colour and icon changes only reach the caller on confirm; cancelling
     * discards them.
     */
    private void createIconEditDialog(GamesList.GamesListIcon gamesListIcon, OnDialogOkListener onDialogOkListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View editIconView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_icon_edit, null, false);
        dialogBuilder.setView(editIconView);

        final AlertDialog dialog = dialogBuilder.create();

        CardView listIconCard = editIconView.findViewById(R.id.list_icon_card);
        ImageView listIcon = editIconView.findViewById(R.id.list_icon);
        Button bgColorButton = editIconView.findViewById(R.id.bg_color_btn);
        Button iconColorButton = editIconView.findViewById(R.id.icon_color_btn);
        GridView iconGrid = editIconView.findViewById(R.id.icon_grid);
        Button confirmEdit = editIconView.findViewById(R.id.edit_confirm);
        Button cancelEdit = editIconView.findViewById(R.id.edit_cancel);

        // Filled through update from the passed icon; the preview, grid and colour buttons all
        // read from editCopy.
        GamesList.GamesListIcon editCopy = new GamesList.GamesListIcon();
        editCopy.update(gamesListIcon);

        setListIconLarge(listIconCard, listIcon, editCopy);

        GamesListIconChoiceAdapter gamesListIconChoiceAdapter = new GamesListIconChoiceAdapter(requireContext(), GamesList.GamesListIcon.getAllIcons(getContext()), editCopy.getIconIndex(), editCopy.getIconTint());
        iconGrid.setAdapter(gamesListIconChoiceAdapter);
        // The grid position is stored directly as the icon index, so grid order must match the
        // order of GamesListIcon.getAllIcons.
        iconGrid.setOnItemClickListener((parent, view, position, id) ->
        {
            gamesListIconChoiceAdapter.setSelectedIndex(position);
            editCopy.setIconIndex(position);
            setListIconLarge(listIconCard, listIcon, editCopy);
        });

        bgColorButton.setBackgroundColor(editCopy.getBackgroundColor());
        bgColorButton.setOnClickListener((v) ->
        {
            // Each colour change from the picker updates editCopy, the button swatch and the
            // preview right away, and the alpha slider allows translucent colours.
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(binding.getRoot().getContext(), editCopy.getBackgroundColor());
            colorPickerDialog.setTitle("Choose Background Color");
            colorPickerDialog.setOnColorChangedListener((color) ->
            {
                editCopy.setBackgroundColor(color);
                bgColorButton.setBackgroundColor(color);
                setListIconLarge(listIconCard, listIcon, editCopy);
            });
            colorPickerDialog.setAlphaSliderVisible(true);
            colorPickerDialog.show();
        });

        iconColorButton.setBackgroundColor(editCopy.getIconTint());
        iconColorButton.setOnClickListener((v) ->
        {
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(binding.getRoot().getContext(), editCopy.getIconTint());
            colorPickerDialog.setTitle("Choose Icon Color");
            colorPickerDialog.setOnColorChangedListener((color) ->
            {
                editCopy.setIconTint(color);
                iconColorButton.setBackgroundColor(color);
                // The icon tint is also pushed to the grid adapter so the choices show in the
                // colour that will be used.
                gamesListIconChoiceAdapter.setIconColor(color);
                setListIconLarge(listIconCard, listIcon, editCopy);
            });
            colorPickerDialog.setAlphaSliderVisible(true);
            colorPickerDialog.show();
        });


        cancelEdit.setOnClickListener((v) -> dialog.dismiss());
        // Passes editCopy itself to the callback; createEditListDialog then copies its values with
        // update.
        confirmEdit.setOnClickListener((v) ->
        {
            if(onDialogOkListener != null)
                onDialogOkListener.OnDialogOk(dialog, editCopy);
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * The adapter works on gamesList.getCopy(), and only confirm passes adapter.getGamesList()
     * back, so cancelling leaves the caller's list unchanged.
     */
    private void createAddGamesDialog(GamesList gamesList, OnDialogOkListener onDialogOkListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View editGroupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameslist_add_games, null, false);
        dialogBuilder.setView(editGroupView);

        final AlertDialog dialog = dialogBuilder.create();
        // Outside taps are ignored so a stray touch cannot discard the picks made in this dialog.
        dialog.setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = editGroupView.findViewById(R.id.games_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GamesListAddAdapter adapter = new GamesListAddAdapter(this.getContext(), editGroupView, gamesList.getCopy(), false);
        recyclerView.setAdapter(adapter);

        Button confirmEditGroupButton = editGroupView.findViewById(R.id.edit_confirm);
        Button cancelEditGroupButton = editGroupView.findViewById(R.id.edit_cancel);

        cancelEditGroupButton.setOnClickListener(v -> dialog.dismiss());
        confirmEditGroupButton.setOnClickListener(v ->
        {
            if(onDialogOkListener != null)
                onDialogOkListener.OnDialogOk(dialog, adapter.getGamesList());

            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Applies the icon's background colour, small bitmap and tint to a row card; setListIconLarge
     * below does the same with the large bitmap for edit views.
     */
    private void setListIcon(CardView cardView, ImageView imageView, GamesList.GamesListIcon gamesListIcon)
    {
        cardView.setCardBackgroundColor(gamesListIcon.getBackgroundColor());
        imageView.setImageBitmap(gamesListIcon.getIconBitmap(getContext()));
        imageView.setImageTintList(ColorStateList.valueOf(gamesListIcon.getIconTint()));
    }

    private void setListIconLarge(CardView cardView, ImageView imageView, GamesList.GamesListIcon gamesListIcon)
    {
        cardView.setCardBackgroundColor(gamesListIcon.getBackgroundColor());
        imageView.setImageBitmap(gamesListIcon.getLargeIconBitmap(getContext()));
        imageView.setImageTintList(ColorStateList.valueOf(gamesListIcon.getIconTint()));
    }
}
