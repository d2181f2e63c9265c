package com.evvenia.videogamemanager.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;

import com.evvenia.videogamemanager.databinding.DialogColorPickerBinding;

/**
 * Dialog around a ColorPickerView. The old panel keeps the starting colour and the new panel
 * follows the picker; the listener hears the chosen colour only when it is confirmed. The
 * AppCompat dialog theme keeps a title bar, which shows the caller's setTitle.
 */
public class ColorPickerDialog extends AppCompatDialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final DialogColorPickerBinding binding;
    private OnColorChangedListener listener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);

        binding = DialogColorPickerBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        // Lines the panels up with the picker's panels.
        int offset = Math.round(binding.colorPickerView.getDrawingOffset());
        binding.linearLayout2.setPadding(offset, 0, offset, 0);

        binding.oldColorPanel.setColor(initialColor);
        binding.newColorPanel.setColor(initialColor);
        binding.colorPickerView.setColor(initialColor);
        binding.colorPickerView.setOnColorChangedListener(color -> binding.newColorPanel.setColor(color));

        binding.buttonCancel.setOnClickListener(v -> dismiss());
        binding.buttonConfirm.setOnClickListener(v -> {
            if (listener != null)
                listener.onColorChanged(binding.colorPickerView.getColor());
            dismiss();
        });
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        binding.colorPickerView.setAlphaSliderVisible(visible);
    }
}
