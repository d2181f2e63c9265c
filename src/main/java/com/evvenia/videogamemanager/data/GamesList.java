package com.evvenia.videogamemanager.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named user list of game IDs with an icon. IDs are kept in a set, so adding one twice has no
 * effect.
 */
public class GamesList {

    GamesListIcon icon;
    String name, description;
    Set<Integer> gameIds;

    public GamesList() {
        this.update(new GamesListIcon(), "", "", null);
    }

    public GamesList(GamesList gamesList) {
        // Shares the source's icon and ID set rather than copying them; use getCopy for an
        // independent list.
        this.update(gamesList);
    }

    public GamesList(GamesListIcon icon, String name, String description, Set<Integer> gameIds) {
        this.update(icon, name, description, gameIds);
    }

    /**
     * Missing keys fall back to "" for text and to the same icon defaults as the no-argument
     * constructor. Duplicate IDs collapse into one.
     */
    public GamesList(JSONObject data) {
        this.name = data.optString("name");
        this.description = data.optString("description");

        JSONObject rawIcon = data.optJSONObject("icon");
        this.icon = new GamesListIcon();
        if (rawIcon != null) {
            this.icon.setBackgroundColor(rawIcon.optInt("backgroundColor", 0xff000000));
            this.icon.setIconIndex(rawIcon.optInt("iconId", 0));
            this.icon.setIconTint(rawIcon.optInt("iconTint", 0xffffffff));
        }

        this.gameIds = new HashSet<>();
        JSONArray rawGameIds = data.optJSONArray("gameIds");
        if (rawGameIds != null && rawGameIds.length() > 0) {
            for (int i = 0; i < rawGameIds.length(); i++) {
                this.gameIds.add(rawGameIds.optInt(i));
            }
        }
    }

    public void update(GamesList gamesList) {
        this.update(gamesList.icon, gamesList.name, gamesList.description, gamesList.gameIds);
    }

    /**
     * Stores the given references as they are. A null set becomes a new empty set, so gameIds is
     * never null after this. The icon may be null.
     */
    public void update(GamesListIcon icon, String name, String description, Set<Integer> gameIds) {
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.gameIds = gameIds == null ? new HashSet<>() : gameIds;
    }

    /**
     * The icon and ID set are rebuilt, so editing the copy leaves this list untouched. A null
     * icon is copied as the default icon.
     */
    public GamesList getCopy() {
        GamesList copy = new GamesList(null, this.name, this.description, null);
        GamesListIcon icon = getIcon();
        copy.icon = new GamesListIcon(icon.backgroundColor, icon.iconIndex, icon.iconTint);
        copy.gameIds = new HashSet<>();
        copy.gameIds.addAll(this.gameIds);
        return copy;
    }

    /**
     * Writes the keys the JSON constructor reads; a null icon is written with the default values.
     * Returns null if building the JSON fails.
     */
    public JSONObject toJson() {
        JSONObject retval = new JSONObject();
        try {
            retval.put("name", this.name);
            retval.put("description", this.description);
            JSONObject iconData = new JSONObject();
            iconData.put("backgroundColor", this.icon != null ? this.icon.backgroundColor : 0xff000000);
            iconData.put("iconId", this.icon != null ? this.icon.iconIndex : 0);
            iconData.put("iconTint", this.icon != null ? this.icon.iconTint : 0xffffffff);
            retval.put("icon", iconData);
            JSONArray gameIds = new JSONArray();
            for (int id : this.gameIds) {
                gameIds.put(id);
            }
            retval.put("gameIds", gameIds);
        } catch (JSONException e) {
            e.printStackTrace();
            retval = null;
        }
        return retval;
    }

    public GamesListIcon getIcon() {
        // The fallback icon is not stored, so changes made to it are not kept.
        return icon != null ? icon : new GamesListIcon();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return gameIds.size();
    }

    /**
     * Refills the existing set in place, so anyone sharing this set sees the new IDs. Given the
     * set itself, it stays as it is.
     */
    public void setGameIds(Set<Integer> newIds) {
        this.gameIds.retainAll(newIds);
        this.gameIds.addAll(newIds);
    }

    public void setGameIds(GamesList gamesList) {
        this.setGameIds(gamesList.gameIds);
    }

    /**
     * True only if the ID was not already present.
     */
    public boolean addGame(int id) {
        return this.gameIds.add(id);
    }

    /**
     * True only if the ID was present.
     */
    public boolean removeGame(int id) {
        return this.gameIds.remove(id);
    }

    public boolean isGameInList(int id) {
        return this.gameIds.contains(id);
    }

    public boolean isGameInList(GameInfo game) {
        return this.isGameInList(game.id);
    }


    /**
     * Colors are ARGB ints; the defaults are opaque black background and opaque white tint.
     * iconIndex selects a cell in the icon sheet grid.
     */
    public static class GamesListIcon {

        int backgroundColor, iconIndex, iconTint;

        public GamesListIcon() {
            this.backgroundColor = 0xff000000;
            this.iconIndex = 0;
            this.iconTint = 0xffffffff;
        }

        public GamesListIcon(int backgroundColor, int iconIndex, int iconTint) {
            this.backgroundColor = backgroundColor;
            this.iconIndex = iconIndex;
            this.iconTint = iconTint;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getIconIndex() {
            return iconIndex;
        }

        public void setIconIndex(int iconIndex) {
            this.iconIndex = iconIndex;
        }

        public int getIconTint() {
            return iconTint;
        }

        public void setIconTint(int iconTint) {
            this.iconTint = iconTint;
        }

        /**
         * A null icon resets to the defaults.
         */
        public void update(GamesListIcon icon) {
            if (icon != null) {
                this.update(icon.backgroundColor, icon.iconIndex, icon.iconTint);
            } else {
                this.update(0xff000000, 0, 0xffffffff);
            }
        }

        public void update(int backgroundColor, int iconIndex, int iconTint) {
            this.backgroundColor = backgroundColor;
            this.iconIndex = iconIndex;
            this.iconTint = iconTint;
        }

        /**
         * Cuts every cell of the small sheet, row by row. The row count is the sheet height
         * divided by the icon height. A sheet 640 px high with 128 px icons gives 5 rows times 5
         * columns, so 25 bitmaps.
         */
        public static ArrayList<Bitmap> getAllIcons(Context context) {
            Bitmap iconsheet = Iconsheet.getIconsheetBitmap(context);
            int width = Iconsheet.getIconWidth(context), height = Iconsheet.getIconHeight(context);
            int length = (iconsheet.getHeight() / height) * Iconsheet.NUM_COLUMNS;
            ArrayList<Bitmap> retval = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                retval.add(getPartOfBitmap(iconsheet,
                        (i % Iconsheet.NUM_COLUMNS) * width,
                        (i / Iconsheet.NUM_COLUMNS) * height,
                        width, height));
            }
            return retval;
        }

        public static ArrayList<Bitmap> getAllIconsLarge(Context context) {
            Bitmap iconsheet = Iconsheet.getIconsheetLargeBitmap(context);
            int width = Iconsheet.getLargeIconWidth(context), height = Iconsheet.getLargeIconHeight(context);
            int length = (iconsheet.getHeight() / height) * Iconsheet.NUM_COLUMNS;
            ArrayList<Bitmap> retval = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                retval.add(getPartOfBitmap(iconsheet,
                        (i % Iconsheet.NUM_COLUMNS) * width,
                        (i / Iconsheet.NUM_COLUMNS) * height,
                        width, height));
            }
            return retval;
        }

        public Bitmap getIconBitmap(Context context) {
            Bitmap iconsheet = Iconsheet.getIconsheetBitmap(context);
            int width = Iconsheet.getIconWidth(context), height = Iconsheet.getIconHeight(context);
            // Index to cell: column is index % 5 and row is index / 5. Index 7 gives column 2, row
            // 1, so x = 2 * width and y = height.
            return getPartOfBitmap(iconsheet,
                    (iconIndex % Iconsheet.NUM_COLUMNS) * width,
                    (iconIndex / Iconsheet.NUM_COLUMNS) * height,
                    width,
                    height);
        }

        public Bitmap getLargeIconBitmap(Context context) {
            Bitmap iconsheet = Iconsheet.getIconsheetLargeBitmap(context);
            int width = Iconsheet.getLargeIconWidth(context), height = Iconsheet.getLargeIconHeight(context);
            return getPartOfBitmap(iconsheet,
                    (iconIndex % Iconsheet.NUM_COLUMNS) * width,
                    (iconIndex / Iconsheet.NUM_COLUMNS) * height,
                    width,
                    height);
        }

        /**
         * Trims the width and height so the crop stops at the sheet's right or bottom edge.
         * Bitmap.createBitmap rejects a region outside the source. A 300 px wide sheet with x =
         * 256 and w = 64 gives width 44. x and y must still lie inside the sheet.
         */
        static Bitmap getPartOfBitmap(Bitmap base, int x, int y, int w, int h) {
            int baseWidth = base.getWidth();
            int baseHeight = base.getHeight();
            return Bitmap.createBitmap(
                    base,
                    x,
                    y,
                    x + w > baseWidth ? baseWidth - x : w,
                    y + h > baseHeight ? baseHeight - y : h
            );
        }

        /**
         * Icon sizes are in dp and converted to pixels for the current context. Each call decodes
         * the sheet resource again.
         */
        private static class Iconsheet {

            static final int ICONSHEET_RES_ID = R.drawable.lists_iconsheet;
            static final int ICONSHEET_LARGE_RES_ID = R.drawable.lists_iconsheet_large;
            static final int NUM_COLUMNS = 5;
            static final int ICON_WIDTH = 64;
            static final int ICON_HEIGHT = 64;
            static final int ICON_LARGE_WIDTH = 128;
            static final int ICON_LARGE_HEIGHT = 128;

            static Bitmap getIconsheetBitmap(Context context) {
                return BitmapFactory.decodeResource(context.getResources(), ICONSHEET_RES_ID);
            }

            static int getIconWidth(Context context) {
                return Util.dpToPx(context, ICON_WIDTH);
            }

            static int getIconHeight(Context context) {
                return Util.dpToPx(context, ICON_HEIGHT);
            }

            static Bitmap getIconsheetLargeBitmap(Context context) {
                return BitmapFactory.decodeResource(context.getResources(), ICONSHEET_LARGE_RES_ID);
            }

            static int getLargeIconWidth(Context context) {
                return Util.dpToPx(context, ICON_LARGE_WIDTH);
            }

            static int getLargeIconHeight(Context context) {
                return Util.dpToPx(context, ICON_LARGE_HEIGHT);
            }

        }
    }

}
