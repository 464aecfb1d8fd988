/*
 * Wraps the app's private "LIVE_CRICKET" SharedPreferences. Setters write single string values
 * under fixed keys through one editor created in the constructor and reused for every write.
 * Getters read the title and description back, returning "" when unset.
 */
package com.live.cricket.score.tv.line.buzz.cric;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String keyId = "id";
    public String keyProfileImage = "profile_image";
    public String keyTitle = "title";
    public String keyDescription = "description";

    Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("LIVE_CRICKET", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setId(String id) {
        // commit() writes to storage synchronously before returning; its boolean result is ignored
        // here and in the other setters.
        editor.putString(keyId, id).commit();
    }

    public void setProfileImage(String url) {
        editor.putString(keyProfileImage, url).commit();
    }

    public void setTitle(String title) {
        editor.putString(keyTitle, title).commit();
    }

    public void setDescription(String description) {
        editor.putString(keyDescription, description).commit();
    }

    public String getTitle() {
        return prefs.getString(keyTitle,"");
    }

    public String getDescription() {
        return prefs.getString(keyDescription,"");
    }

}
