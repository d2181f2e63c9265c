/*
 * Turns its parent ViewGroup into a game status button. It installs click and long-click handlers
 * on the parent, looks up the parent's status_label and status_icon children, and tints the
 * parent's background for the game's status. The parent is captured the first time getParent
 * returns non-null, whether in construction, onAttachedToWindow or setGame, and handlers are
 * installed only at that point. A tap on a game whose status is NONE assigns the configured
 * default shelf; any other tap, and every long press, opens a status dialog. Each real change goes
 * through updateButton, which updates the game, the visuals, GamesManager and the listener.
 */
package com.evvenia.videogamemanager.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesManager;

public class StatusButton extends View {

    /**
     * Assigned only while null, so the handlers stay on the first parent found.
     */
    private ViewGroup parent;
    /**
     * While null, taps and long presses do nothing and visuals are not refreshed.
     */
    private GameInfo mGame = null;
    private OnStatusChangeListener mOnStatusChangeListener = null;

    private boolean largeIcons = false;

    /**
     * Cached after the first successful lookup inside the parent; a null result is retried on the
     * next refresh.
     */
    private TextView labelTextView;
    private ImageView iconImageView;

    public StatusButton(Context context) {
        super(context);
        init();
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Installs handlers only if a parent already exists; the cast assumes that parent is a
     * ViewGroup.
     */
    private void init() {
        parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setOnClickListener(createOnClickListener());
            parent.setOnLongClickListener(createOnLongClickListener());
        }
    }

    /**
     * A second chance to find the parent once the view is in a window. It is skipped if a parent
     * is already held, and it does not refresh the visuals.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (parent == null) {
            parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.setOnClickListener(createOnClickListener());
                parent.setOnLongClickListener(createOnLongClickListener());
            }
        }
    }

    public View getParentView() {
        if (parent == null)
            return null;

        return parent;
    }

    /**
     * Runs the parent's click handler as if it were tapped, so the default-shelf or dialog logic
     * applies. Does nothing before a parent is known.
     */
    public void doClick() {
        if (parent != null)
            parent.performClick();
    }
    /**
     * Opens the status dialog through the long-click handler when a game is set.
     */
    public void doLongClick() {
        if (parent != null)
            parent.performLongClick();
    }

    @SuppressLint("SetTextI18n")
    private AlertDialog getStatusChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_item_list, null);

        LinearLayout scrollLayout = view.findViewById(R.id.status_list);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // get views
        TextView title = view.findViewById(R.id.title);
        Button cancelButton = view.findViewById(R.id.status_cancel_button);

        // set title
        title.setText(mGame.name);

        // set cancel button listener
        cancelButton.setOnClickListener((v) -> dialog.dismiss());

        // One card per status except NONE. Picking the highlighted current status only closes the
        // dialog, because updateButton ignores unchanged statuses.
        for (GameInfo.Status status : GameInfo.Status.values()) {
            if (status == GameInfo.Status.NONE)
                continue;

            // get option item views
            view = inflater.inflate(R.layout.helper_status_pick_option, null, false);
            CardView cardView = view.findViewById(R.id.status_card);
            ImageView iconView = view.findViewById(R.id.status_icon);
            TextView label = view.findViewById(R.id.status_label);
            TextView description = view.findViewById(R.id.status_description);

            // set option views data
            iconView.setImageResource(status.getLargeIconId());
            label.setText(status.getLabel());
            description.setText(status.getDescription());

            // set visuals if it's selected status
            if (mGame != null && status == mGame.status)
                cardView.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));

            // set card click event
            cardView.setOnClickListener((v) -> {
                updateButton(status);
                dialog.dismiss();
            });

            // add option to dialog
            scrollLayout.addView(view);
        }

        // if it's in current list, add option to remove
        if (mGame == null || mGame.status == GameInfo.Status.NONE) {
            // make dialog background transparent
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A game with status NONE is not in the library, so it gets no remove option.
            return dialog;
        }

        // get option item views
        view = inflater.inflate(R.layout.helper_status_pick_option, null, false);

        CardView cardView = view.findViewById(R.id.status_card);
        CardView iconCard = view.findViewById(R.id.status_icon_card);
        ImageView iconView = view.findViewById(R.id.status_icon);
        TextView label = view.findViewById(R.id.status_label);
        TextView description = view.findViewById(R.id.status_description);

        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        iconCard.setCardBackgroundColor(Color.TRANSPARENT);
        // Removing the outline provider drops the icon card's shadow, so the remove option looks
        // flat.
        iconCard.setOutlineProvider(null);

        // set option views data
        iconView.setImageResource(R.drawable.status_none);
        label.setText("Remove From Library");
        label.setGravity(Gravity.CENTER_VERTICAL);
        description.setVisibility(View.GONE);

        // set card click event
        cardView.setOnClickListener((v) -> createRemoveFromLibraryDialog(confirmed -> {
            // Runs only from the confirmation's confirm button. It sets NONE and closes this
            // choice dialog; the confirmation then closes itself.
            updateButton(GameInfo.Status.NONE);
            dialog.dismiss();
        }));

        // add option to dialog
        scrollLayout.addView(view);

        // make dialog background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Shows a confirmation with the game name in bold red, and runs onConfirm only when the user
     * confirms. Nothing is shown while mGame is null.
     */
    private void createRemoveFromLibraryDialog(View.OnClickListener onConfirm) {
        if (mGame == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_remove_game_confirm, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView message = view.findViewById(R.id.message);
        Button confirm = view.findViewById(R.id.confirm_remove);
        Button cancel = view.findViewById(R.id.confirm_cancel);

        String gameName = mGame.name;

        String text = "Are you sure you want to remove " + gameName + " from your library and lists?";
        Spannable spannable = new SpannableString(text);
        // Both spans cover exactly the name. The prefix is 32 characters long, so a four-character
        // name is spanned from 32 to 36.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                "Are you sure you want to remove ".length(),
                ("Are you sure you want to remove " + gameName).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = getResources().getColor(R.color.red);

        spannable.setSpan(
                new ForegroundColorSpan(color),
                "Are you sure you want to remove ".length(),
                ("Are you sure you want to remove " + gameName).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        message.setText(spannable);

        cancel.setOnClickListener((v) -> dialog.dismiss());
        // onConfirm runs before this dialog is dismissed.
        confirm.setOnClickListener((v) -> {
            onConfirm.onClick(v);
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The parent is resolved before the visuals, because updateButtonVisuals returns early without
     * one.
     */
    public void setGame(GameInfo game) {
        mGame = game;
        updateParent();
        updateButtonVisuals();
    }
    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }
    public void setLargeIcons(boolean largeIcons) {
        this.largeIcons = largeIcons;
    }

    private void updateParent() {
        if (parent == null) {
            // Any ViewGroup parent is taken, as in init and onAttachedToWindow.
            parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.setOnClickListener(createOnClickListener());
                parent.setOnLongClickListener(createOnLongClickListener());
            }
        }
    }

    /**
     * Reads everything from mGame.status. It returns early without a game or a parent, so a game
     * set before attachment shows nothing until setGame or a status change runs again.
     */
    private void updateButtonVisuals() {
        if (mGame == null)
            return;
        GameInfo.Status status = mGame.status;

        if (parent == null)
            return;

        // get views from game card
        if (labelTextView == null)
            labelTextView = parent.findViewById(R.id.status_label);
        if (iconImageView == null)
            iconImageView = parent.findViewById(R.id.status_icon);

        // set proper texts, icons and colors
        if (labelTextView != null) {
            // NONE shows the configured add text instead of a status label, while the icon still
            // comes from the status.
            if (status == GameInfo.Status.NONE)
                labelTextView.setText(ConfigManager.getConfig().getDefaultAddString());
            else
                labelTextView.setText(status.getStatusLabel());
        }
        if (iconImageView != null)
            iconImageView.setImageResource(status.getIconId());

        // A ConstraintLayout parent gets its background drawable tinted, and a CardView parent
        // gets a new card color; any other parent keeps its background.
        if (parent instanceof ConstraintLayout) {
            Drawable drawable = parent.getBackground();
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), getResources().getColor(status.getBackgroundColorId()));
        } else if (parent instanceof CardView) {
            ((CardView) parent).setCardBackgroundColor(getResources().getColor(status.getBackgroundColorId()));
        }
    }

    /**
     * An unchanged status is ignored, so nothing is saved or reported. The game is updated first
     * because updateButtonVisuals reads its status; then GamesManager stores it and the listener
     * is notified.
     */
    private void updateButton(GameInfo.Status status) {
        if (mGame == null)
            return;
        if (status == mGame.status)
            return;

        mGame.setStatusWithTsUpdates(status);
        updateButtonVisuals();
        GamesManager.setGameStatus(mGame, status);

        // call status listener
        if (mOnStatusChangeListener != null)
            mOnStatusChangeListener.onStatusChanged(status);

        invalidate();
    }

    /**
     * A game outside the library goes straight to the default shelf without a dialog; otherwise
     * the choice dialog opens.
     */
    private OnClickListener createOnClickListener() {
        return (v) -> {
            if (mGame == null)
                return;

            if (mGame.status == GameInfo.Status.NONE)
                updateButton(ConfigManager.getConfig().getDefaultShelf());
            else
                getStatusChoiceDialog().show();
        };
    }

    /**
     * Returns true to consume the press, or false with no game so the press is not consumed.
     */
    private OnLongClickListener createOnLongClickListener() {
        return (v) -> {
            if (mGame == null)
                return false;
            getStatusChoiceDialog().show();
            return true;
        };
    }

    /**
     * Called only after a real change, once GamesManager has been given the new status.
     */
    public interface OnStatusChangeListener {
        void onStatusChanged(GameInfo.Status status);
    }

}
