/*
 * Static helpers that read and write JSON text in the app's internal storage, and read it from the
 * assets folder, all through one shared Context. init must run before any method without a Context
 * argument, otherwise mContext is null. Failures are printed and become a null return or a silent
 * no-op instead of being thrown.
 */
package com.evvenia.videogamemanager.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileHandler {

  private static Context mContext;

  public static void init(Context context){
    mContext = context;
  }

  public static Context getContext() {
    return mContext;
  }

  public static String loadJson(String filePath) {
    return loadJson(mContext,filePath);
  }

  public static String loadJson(Context context, final String filePath) {
    String json = null;
    // A missing file falls through to return null, and other read errors also return null after
    // printing.
    try (InputStream is = context.openFileInput(filePath)) {
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      json = new String(buffer, "UTF-8");
    }
    catch (FileNotFoundException ignore) {
    }
    catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  public static String loadJsonFromAssets(String filePath) {
    String json = null;
    try (InputStream is = mContext.getAssets().open(filePath, Context.MODE_PRIVATE)) {

      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);

      json = new String(buffer, "UTF-8");
    }
    catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  public static void saveJson(String filePath, JSONObject data) {
    try {
      // add versioning to the data
      data.put("app_versionCode", Util.getVersionCode() );
      data.put("app_versionName", Util.getVersionName() );

      // MODE_PRIVATE without append replaces any existing file.
      try (FileOutputStream outputStream = mContext.openFileOutput(filePath, Context.MODE_PRIVATE)) {
        outputStream.write(data.toString().getBytes());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveJson(String filePath, JSONArray data) {
    // Arrays are written as given, without version keys.
    try (FileOutputStream outputStream = mContext.openFileOutput(filePath, Context.MODE_PRIVATE)) {
      outputStream.write(data.toString().getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
