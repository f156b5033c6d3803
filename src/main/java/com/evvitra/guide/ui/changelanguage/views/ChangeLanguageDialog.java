/*
 * Shows a non-cancelable dialog listing the app languages stored in Prefs, with the entry matching
 * the current language code marked as selected. Once the activity is created, the presenter's view
 * is told to onLanguageChanged, which builds the list and its LanguageAdapter. On Confirm the
 * selected entry is compared with the current code: a different choice opens a MessageDialog whose
 * positive button carries a LanguageConfirmListener for that language, while an unchanged choice
 * just closes the dialog.
 */
package com.evvitra.guide.ui.changelanguage.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.Language;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.base.PresenterDialogFragment;
import app.ui.changelanguage.adapter.LanguageAdapter;
import app.ui.changelanguage.presenter.ChangeLanguagePresenter;
import app.ui.changelanguage.view.ChangeLanguageView;
import app.ui.changelanguage.view.LanguageConfirmListener;
import app.ui.changelanguage.view.LanguageSelectionListener;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ChangeLanguageDialog extends PresenterDialogFragment implements ChangeLanguageView, View.OnClickListener
{

    @BindView(R.id.rvLang)
    public RecyclerView rvLang;
    @BindView(R.id.txtCancel)
    public TextView txtCancel;
    @BindView(R.id.txtConfirm)
    public TextView txtConfirm;

    public LanguageAdapter langAdapter;
    /**
     * Holds the Dialog built in onCreateDialog, which onClick later dismisses or hides.
     */
    public Dialog dialog;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = super.onCreateDialog(savedInstanceState);

        final View view = View.inflate(getContext(), R.layout.dialog_lang_list, null);
        dialog.setContentView(view);
        // Binding to a Dialog looks up views in the dialog's content, so this must come after
        // setContentView.
        ButterKnife.bind(this, dialog);

        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        return dialog;

    }

    @Override
    public Object createPresenter()
    {
        return new ChangeLanguagePresenter();
    }

    /**
     * Starts the list setup through the presenter's view reference once the activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((ChangeLanguagePresenter) presenter).view.onLanguageChanged();
    }

    @Override
    public void onLanguageChanged()
    {
        rvLang.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvLang.setLayoutManager(layoutManager);

        String langCode = AppUtils.getLanguageCode(getContext());
        ArrayList<Language> languages = Prefs.getPrefs().getAppLanguageLists();
        boolean hasSelection = false;
        for (Language language : languages)
        {
            // Entry codes are lowercased before comparing, but the current code is used as
            // returned; for example, an entry 'EN' matches a current 'en'.
            if (language.getCode().toLowerCase().equals(langCode))
            {
                language.setSelected(true);
                hasSelection = true;
                continue;
            }
            // Non-matching entries have their selected flag reset, whatever they held before.
            language.setSelected(false);
        }
        // Fall back to the first language when the current one is not in the list
        if (!hasSelection)
        {
            // get(0) needs a non-empty list and throws IndexOutOfBoundsException on an empty one.
            languages.get(0).setSelected(true);
        }
        // The adapter works on this same list, so onClick reads the user's choice back from
        // langAdapter.languages.
        langAdapter = new LanguageAdapter(languages, new LanguageSelectionListener(this));
        rvLang.setAdapter(langAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txtCancel:
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                break;
            case R.id.txtConfirm:
                boolean isLanguageSame = true;
                // Each selected entry is checked, and one whose code differs from the current code
                // opens the confirmation for that Language.
                for (Language l : langAdapter.languages)
                {
                    if (l.isSelected())
                    {
                        if (!l.getCode().toLowerCase().equals(AppUtils.getLanguageCode(getContext())))
                        {
                            isLanguageSame = false;

                            MessageDialog messageDialog = new MessageDialog();
                            messageDialog.title = getString(R.string.title_cnf_lang_switch);
                            messageDialog.message = getString(R.string.message_cnf_lang_switch);
                            messageDialog.positiveButtonResId = R.string.button_got_it;
                            messageDialog.negativeButtonResId = R.string.btnCancel;
                            messageDialog.positiveListener = new LanguageConfirmListener(ChangeLanguageDialog.this, l);

                            messageDialog.showSafely((BaseActivity2) getActivity());
                        }
                    }
                }
                // hide keeps this dialog alive behind the confirmation, whose listener holds this
                // instance; an unchanged choice dismisses it outright.
                if (isLanguageSame)
                {
                    dialog.dismiss();
                }
                else
                {
                    dialog.hide();
                }
                break;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Stretches the window to full width with content height; requireNonNull throws if the
            // dialog has no window.
            Objects.requireNonNull(dialog.getWindow())
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so back presses and outside taps are ignored and only Cancel or
            // Confirm close it.
            dialog.setCancelable(false);
        }
    }
}
