/*
 * Builds a dialog that lists options as cards, each showing an icon, a title and an optional
 * description. In plain mode, tapping a card reports the option id to the option listener and
 * closes the dialog. In accept mode, taps only move the highlighted selection, and the confirm
 * button reports the chosen id to the accept listener before closing. Each of the three close
 * paths (card tap, confirm and cancel) notifies the dismiss listener, passing true only from the
 * cancel button.
 */
package com.evvenia.videogamemanager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evvenia.videogamemanager.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChoiceDialog<T> {
	private String title;
	private String cancelButtonText;
	private String acceptButtonText;
	private boolean acceptMode;
	/**
	 * Id of the highlighted option, compared with option ids using equals. Accept-mode taps update
	 * it, so afterwards it reads back the user's choice.
	 */
	private T selected;
	/**
	 * Card that is currently tinted, kept so the next accept-mode tap can clear its tint. build
	 * does not reset it, so after a build it may still refer to a card from an earlier dialog.
	 */
	private View selectedView;
	private OnDialogDismissListener onDismissListener = null;
	private OnDialogOkListener onOptionListener = null;
	private OnDialogOkListener onAcceptListener = null;
	/**
	 * Read only when build runs, so options added afterwards do not appear in a dialog that has
	 * already been built.
	 */
	private final List<ChoiceDialogOption<T>> options = new ArrayList<>();

	/**
	 * Leaves the title null and accept mode off.
	 */
	public ChoiceDialog() {
	}

	public String getTitle() {
		return title;
	}

	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public String getAcceptButtonText() {
		return acceptButtonText;
	}

	public boolean isAcceptMode() {
		return acceptMode;
	}

	public T getSelected() {
		return selected;
	}

	public ChoiceDialog(String title) {
		this.title = title;
		this.acceptMode = false;
	}

	public ChoiceDialog(String title, boolean acceptMode) {
		this.title = title;
		this.acceptMode = acceptMode;
	}

	public OnDialogDismissListener getOnDismissListener() {
		return onDismissListener;
	}

	public OnDialogOkListener getOnOptionListener() {
		return onOptionListener;
	}

	public OnDialogOkListener getOnAcceptListener() {
		return onAcceptListener;
	}

	public View getSelectedView() {
		return selectedView;
	}

	/**
	 * Returns the live list, so changes made through it affect later builds.
	 */
	public List<ChoiceDialogOption<T>> getOptions() {
		return options;
	}

	public ChoiceDialog<T> addOption(ChoiceDialogOption<T> option) {
		options.add(option);
		return this;
	}

	public ChoiceDialog<T> addOption( Collection<ChoiceDialogOption<T>> optionsList ){
		options.addAll(optionsList);
		return this;
	}

	public ChoiceDialog<T> clearOptions(){
		options.clear();
		return this;
	}

	public ChoiceDialog<T> setSelected(T select) {
		selected = select;
		return this;
	}

	public ChoiceDialog<T> setOnOptionListener(OnDialogOkListener listener) {
		this.onOptionListener = listener;
		return this;
	}

	public ChoiceDialog<T> setOnAcceptListener(OnDialogOkListener listener) {
		this.onAcceptListener = listener;
		return this;
	}

	public ChoiceDialog<T> setOnDismissListener(OnDialogDismissListener listener) {
		this.onDismissListener = listener;
		return this;
	}

	/**
	 * The title, the option cards and the confirm button's visibility are fixed here. The
	 * listeners and acceptMode are read from the fields again on each click.
	 */
	public AlertDialog build(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_item_list, null, false);
		LinearLayout statusList = view.findViewById(R.id.status_list);
		builder.setView(view);
		// Created before the click handlers are wired, so they can capture it and dismiss it.
		AlertDialog dialog = builder.create();

		TextView titleTV = view.findViewById(R.id.title);
		Button confirmButton = view.findViewById(R.id.status_confirm_button);
		Button cancelButton = view.findViewById(R.id.status_cancel_button);

		titleTV.setText(title);

		for (ChoiceDialogOption<T> option : options) {
			View pickView = inflater.inflate(R.layout.helper_status_pick_option, null, false);
			CardView statusCard = pickView.findViewById(R.id.status_card);
			ImageView statusIcon = pickView.findViewById(R.id.status_icon);
			TextView statusLabel = pickView.findViewById(R.id.status_label);
			TextView statusDescription = pickView.findViewById(R.id.status_description);

			statusIcon.setImageResource(option.getIconId());
			statusLabel.setText(option.getTitle());
			statusLabel.setGravity(Gravity.CENTER_VERTICAL);

			// A null or empty description removes the line from the layout instead of leaving a
			// blank gap.
			if (option.getDescription() == null || option.getDescription().isEmpty())
				statusDescription.setVisibility(View.GONE);
			else
				statusDescription.setText(option.getDescription());


			// A null selection highlights nothing. 0x44FFFFFF is white at alpha 0x44, about 27%,
			// laid over the card.
			if (selected != null && selected.equals(option.getId())) {
				statusCard.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));
				selectedView = statusCard;
			}
			else
				statusCard.setBackgroundTintList(null);

			statusCard.setOnClickListener((view1) -> {
				if (onOptionListener != null) {
					// Fires in both modes, before any change of selection or dismissal.
					onOptionListener.OnDialogOk(dialog, option.getId());
				}

				if (acceptMode) {
					// Needs a non-null option id. Tapping the card that is already selected
					// changes nothing.
					if (!option.getId().equals(selected)) {
						if (selectedView != null)
							selectedView.setBackgroundTintList(null);
						selected = option.getId();
						statusCard.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));
						selectedView = statusCard;
					}
				}
				else {
					if (onDismissListener != null) {
						onDismissListener.OnDismiss(dialog, false);
					}

					// In plain mode a tap both chooses and closes, so selected is not updated on
					// this path.
					dialog.dismiss();
				}
			});

			statusList.addView(pickView);
		}

		// Reports true to the dismiss listener and leaves selected unchanged.
		cancelButton.setOnClickListener((view1) -> {
			if (onDismissListener != null) {
				onDismissListener.OnDismiss(dialog, true);
			}
			dialog.dismiss();
		});

		if (acceptMode) {
			confirmButton.setVisibility(View.VISIBLE);
			// Reports the current selection, which is still null if nothing was preselected or
			// tapped. The accept listener runs before the dismiss notice.
			confirmButton.setOnClickListener((view2) -> {
				if (onAcceptListener != null) {
					onAcceptListener.OnDialogOk(dialog, selected);
				}

				if (onDismissListener != null) {
					onDismissListener.OnDismiss(dialog, false);
				}

				dialog.dismiss();
			});
		}
		else
			confirmButton.setVisibility(View.GONE);


		// Replaces the window's default background with a transparent one, so nothing is drawn
		// behind the inflated layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
