/*
 * Fills ChangeLanguageDialog's list field and its two button fields from the dialog's view when
 * ButterKnife.bind runs. It adds no click listeners, because the dialog registers those itself in
 * onCreateDialog.
 */
package com.evvitra.guide.ui.changelanguage.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class ChangeLanguageDialog_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
        
    }
    
    public ChangeLanguageDialog_ViewBinding(ChangeLanguageDialog target, View source)
    {
        // rvLang is read from the view with id langList, and findRequiredView throws if the layout
        // has no such view.
        target.rvLang = Utils.castView(
            Utils.findRequiredView(source, R.id.langList,"field 'rvLang'"),
            R.id.langList, "field 'rvLang'", RecyclerView.class
        );
        target.txtCancel = Utils.castView(
            Utils.findRequiredView(source, R.id.txtCancel,"field 'txtCancel'"),
            R.id.txtCancel, "field 'txtCancel'", TextView.class
        );
        target.txtConfirm = Utils.castView(
            Utils.findRequiredView(source, R.id.txtConfirm,"field 'txtConfirm'"),
            R.id.txtConfirm, "field 'txtConfirm'", TextView.class
        );
    }
}
