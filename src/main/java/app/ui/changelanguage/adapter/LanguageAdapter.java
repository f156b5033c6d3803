/*
 * RecyclerView adapter that lists Language items as a radio button plus a name. The name is read
 * by reflection from the Language field called "name_" plus the app's current language code. Each
 * holder looks that field up once, when it is created. Binding reads the field and falls back to
 * the English name when the lookup or the read fails. Clicks go to a LanguageClickListener, which
 * reports the tapped position to the shared IndexListener so the owner can change the selection.
 */
package app.ui.changelanguage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.Language;

import app.callback.IndexListener;
import app.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final ArrayList<Language> languages;
    public final IndexListener listener;

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Language language = languages.get(position);
        try {
            // nameField stays null when lookup failed, which throws a NullPointerException here;
            // that also falls back to the English name.
            holder.languageText.setText(holder.nameField.get(language).toString());
        }catch(IllegalAccessException | NullPointerException e){
            holder.languageText.setText(language.getName_en());
        }
        // The checked state comes only from the model, so a new selection shows only after the
        // adapter is notified.
        holder.radioButton.setChecked(language.isSelected());
        // A fresh listener on every bind captures this row's Language, not the one a recycled
        // holder showed before.
        holder.radioButton.setOnClickListener(new LanguageClickListener(holder, language));

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang,parent,false);
        return new LanguageViewHolder(view,listener);
    }

    public LanguageAdapter(ArrayList<Language> languages, IndexListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView languageText;
        public final RadioButton radioButton;
        public Field nameField;
        public final IndexListener listener;

        public LanguageViewHolder(final View itemView, IndexListener listener) {
            super(itemView);
            this.languageText = itemView.findViewById(R.id.textLang);
            this.radioButton = itemView.findViewById(R.id.rbLang);
            this.listener = listener;
            // the shown name is read from the Language field of the current app language
            try {
                String code = AppUtils.getLanguageCode(itemView.getContext()).toLowerCase();
                Class myClass = Language.class;
                // Example: a language code of "DE" is lowercased to "de", giving the field
                // name_de. No such field throws, and the catch below leaves nameField null.
                nameField = myClass.getDeclaredField("name_" + code);
                nameField.setAccessible(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
