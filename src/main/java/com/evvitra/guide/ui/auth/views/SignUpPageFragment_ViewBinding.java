/*
 * Connects SignUpPageFragment's fields to the views of its inflated layout and routes taps on the
 * signUp view to the fragment's signUp method. ButterKnife.bind finds this class by the
 * _ViewBinding suffix and calls its constructor with the fragment and its root view.
 */
package com.evvitra.guide.ui.auth.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.evvitra.guide.maui.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignUpPageFragment_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
        
    }
    
    /**
     * Each field is looked up by id and type-checked. findRequiredView throws
     * IllegalStateException when a view is missing, and castView throws when the view has another
     * class; the quoted description names the field in the message. target is final because the
     * click listener below captures it.
     */
    public SignUpPageFragment_ViewBinding(final SignUpPageFragment target, View source)
    {
        target.firstName = Utils.castView(
            Utils.findRequiredView(source, R.id.firstName,"field 'firstName'"),
            R.id.firstName, "field 'firstName'", EditText.class
        );
        target.lastName = Utils.castView(
            Utils.findRequiredView(source, R.id.lastName,"field 'lastName'"),
            R.id.lastName, "field 'lastName'", EditText.class
        );
        target.email = Utils.castView(
            Utils.findRequiredView(source, R.id.email,"field 'email'"),
            R.id.email, "field 'email'", EditText.class
        );
        target.password = Utils.castView(
            Utils.findRequiredView(source, R.id.password,"field 'password'"),
            R.id.password, "field 'password'", EditText.class
        );
        target.etConfirmPassword = Utils.castView(
            Utils.findRequiredView(source, R.id.etConfirmPassword,"field 'etConfirmPassword'"),
            R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class
        );
        target.textPrivacy = Utils.castView(
            Utils.findRequiredView(source, R.id.textPrivacy,"field 'textPrivacy'"),
            R.id.textPrivacy, "field 'textPrivacy'", TextView.class
        );
        target.tilFirstName = Utils.castView(
            Utils.findRequiredView(source, R.id.tilFirstName,"field 'tilFirstName'"),
            R.id.tilFirstName, "field 'tilFirstName'", TextInputLayout.class
        );
        target.tilLastName = Utils.castView(
            Utils.findRequiredView(source, R.id.tilLastName,"field 'tilLastName'"),
            R.id.tilLastName, "field 'tilLastName'", TextInputLayout.class
        );
        target.tilEmail = Utils.castView(
            Utils.findRequiredView(source, R.id.tilEmail,"field 'tilEmail'"),
            R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class
        );
        target.tilPassword = Utils.castView(
            Utils.findRequiredView(source, R.id.tilPassword,"field 'tilPassword'"),
            R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class
        );
        target.tilConfirmPassword = Utils.castView(
            Utils.findRequiredView(source, R.id.tilConfirmPassword,"field 'tilConfirmPassword'"),
            R.id.tilConfirmPassword, "field 'tilConfirmPassword'", TextInputLayout.class
        );
        // DebouncingOnClickListener ignores further clicks until it re-enables on the next
        // main-thread pass, so a quick double tap calls signUp once rather than sending two
        // requests.
        View sign_up = Utils.findRequiredView(source, R.id.signUp,"method 'signUp'");
        signUpButton = sign_up;
        sign_up.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.signUp();
            }
        });
    }

    public View signUpButton;
}
