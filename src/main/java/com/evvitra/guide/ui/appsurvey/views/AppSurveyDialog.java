/*
 * Builds a survey bottom sheet from the EventDetails passed in the fragment arguments, and
 * optionally asks for consent before the first question. showSurvey loads the questions, preloads
 * smiley images, and either shows the consent panel or clicks the next button at once.
 * NextClickListener builds each question into ll_dynamic_content, and updateNextButton turns the
 * button into a submit check once questionIndex reaches the question count. The answers gathered
 * in answersArray are stored on the EventDetails, saved through Prefs and posted on EventBus when
 * submitSurvey runs. Back, the close icon and declining consent all route through an exit path.
 */
package com.evvitra.guide.ui.appsurvey.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppSurvey.EventDetails;
import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.model.AppSurvey.Question;

import app.ui.dialog.MessageDialog;
import app.analytics.EventBus;
import app.analytics.EventDetailsHolder;
import app.base.BaseActivity2;
import app.base.BaseBottomSheet;
import app.feature.survey.adapter.SingleAnswerAdapter;
import app.feature.survey.adapter.SmileyAdapter;
import app.feature.survey.presenter.SurveyPresenter;
import app.feature.survey.listeners.NextClickListener;
import app.feature.survey.listeners.SurveySubmitListener;
import app.feature.survey.listeners.SurveyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AppSurveyDialog extends BaseBottomSheet implements SurveyView, SingleAnswerAdapter.SingleAnswerListener, SmileyAdapter.SmileyListener {

    public final Prefs prefs = Prefs.getPrefs();

    @BindView(R.id.cl_consent)
    public ConstraintLayout cl_consent;

    @BindView(R.id.iv_next)
    public AppCompatImageView iv_next;

    @BindView(R.id.tv_consent)
    public TextView tv_consent;

    @BindView(R.id.tv_consent_positive)
    public TextView tv_consent_positive;

    @BindView(R.id.tv_consent_negative)
    public TextView tv_consent_negative;

    @BindView(R.id.ll_dynamic_content)
    public LinearLayout ll_dynamic_content;

    public LinearLayout
            textInputLayout,
            smileyLayout,
            calendarLayout,
            multiChoiceLayout,
            singleAnswerLayout,
            ratingLayout;
    public ConstraintLayout chatLayout;
    public EditText dateInput;

    public BottomSheetBehavior bottomSheetBehavior;
    public Calendar calendar;

    public final SparseIntArray selectedOptionIds = new SparseIntArray();
    public final JsonArray answersArray = new JsonArray();
    public final List<Question> questions = new ArrayList<>();
    /**
     * questionIndex counts the questions already built, and updateNextButton compares it with
     * questions.size().
     */
    public int selectedYear, selectedMonth, selectedDay, questionIndex = 0;
    public SingleAnswerAdapter surveyPresenter;
    public SmileyAdapter surveyListener;
    public JsonObject
            jsonOptionsOne,
            chatAnswer,
            jsonOptionsThree,
            dateAnswer,
            multiChoiceAnswer,
            ratingAnswer,
            jsonAnswer;
    public View contentView, consentView;
    public EventDetails eventDetails;


    @Override
    public void showSurvey() {

        // The arguments must hold an EventDetails under this key; without one, eventDetails is
        // null and the next line throws.
        eventDetails = (EventDetails) getArguments().getSerializable("com.evvitra.guide.extra.survey.response");

        // addAll appends, so a second call of showSurvey would list every question twice.
        questions.addAll(eventDetails.getSurvey());

        for (Question question : questions) {

            if (question.getQuestionType().equals("smileys")) {
                // Preload the smiley images so they show up without delay
                for (Options options : question.getOptions()) {
                    // requireNonNull throws if the fragment is no longer attached to an activity
                    // while preloading.
                    Glide.with(Objects.requireNonNull(getActivity())).load(options.getImage()).preload();
                }
            }
        }
        // The listener must be set before either performClick below or in consentPositiveClick,
        // since a click with no listener builds nothing.
        iv_next.setOnClickListener(new NextClickListener(this));

        // Consent is asked only when the event requests it and also supplies non-empty question
        // text; otherwise the survey starts with no consent step.
        if (eventDetails.isNeedToAskForSurvey() && !TextUtils.isEmpty(eventDetails.getConsentQuestion())) {
            consentView = cl_consent;
            cl_consent.setVisibility(View.VISIBLE);
            tv_consent.setText(eventDetails.getConsentQuestion());
        } else {
            // No consent needed: start the survey right away and mark it as shown.
            iv_next.performClick();
            // The shown flag is saved at once, before any answer exists, so the survey counts as
            // shown even if the user leaves it unfinished.
            eventDetails.setSurveyShownToUser(true);
            prefs.updateEventDetail(eventDetails);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns the style set in onCreate, because setStyle ran before the dialog was
        // built.
        BottomSheetDialog dialog = new BottomSheetDialog(Objects.requireNonNull(getActivity()), getTheme()) {
            @Override
            public void onBackPressed() {
                // The back key opens the exit confirmation instead of dismissing the sheet.
                handleUserExit();
            }
        };

        View view = View.inflate(getContext(), R.layout.dialog_app_survey, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // After setContentView the inflated view's parent is the bottom sheet container, so the
        // behavior can only be fetched after the previous call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A sheet that can't be hidden and can't be closed by an outside tap leaves back, the
        // close icon and consent refusal as the only exits.
        bottomSheetBehavior.setHideable(false);
        // Binding against the decor view fills the view fields before onActivityCreated calls
        // showSurvey, which depends on them.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        return dialog;
    }

    @OnClick(R.id.iv_close)
    public void handleUserExit() {

        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitle(R.string.close_survey_alert_title);
        messageDialog.positiveButtonResId = R.string.btnYes;
        messageDialog.negativeButtonResId = R.string.btnNo;
        // Only the positive button gets a listener; confirming the exit runs SurveySubmitListener
        // with this dialog.
        messageDialog.positiveListener = new SurveySubmitListener(this);
        messageDialog.showSafely((BaseActivity2) getActivity());
    }


    @Override
    public SurveyPresenter createPresenter() {
        return new SurveyPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SurveyPresenter) presenter).view.showSurvey();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created so the custom bottom sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    public final void updateNextButton() {
        // Called once a question is built (questionIndex already counts it): on the last question
        // the next button is retagged "submit_survey" and turns into a check mark.
        if (questionIndex == questions.size()) {
            iv_next.setTag("submit_survey");
            iv_next.setImageResource(R.drawable.ic_check);
            iv_next.setColorFilter(ContextCompat.getColor(Objects.requireNonNull((Context) getActivity()), R.color.white));
        }
    }

    public final void submitSurvey() {
        eventDetails.setAnswerJsonArray(answersArray);
        prefs.updateEventDetail(eventDetails);
        EventBus.postEvent(new EventDetailsHolder(eventDetails));
        Toast.makeText(getActivity(), R.string.survey_send_successfully, Toast.LENGTH_SHORT).show();
        // The state-loss variant still dismisses when the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-expands the sheet on every start so the whole question shows instead of only the peek
        // height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final View inflateQuestion(int layoutId) {
        // The container supplies layout parameters, but the view is not attached; the caller has
        // to add it to ll_dynamic_content.
        return getLayoutInflater().inflate(layoutId, ll_dynamic_content, false);
    }

    @OnClick(R.id.tv_consent_positive)
    void consentPositiveClick() {

        iv_next.performClick();
        eventDetails.setSurveyShownToUser(true);
        prefs.updateEventDetail(eventDetails);

        // Both consent buttons are disabled so a second tap can't trigger the first question
        // again.
        tv_consent_positive.setEnabled(false);
        tv_consent_negative.setEnabled(false);
    }

    @OnClick(R.id.tv_consent_negative)
    void consentNegativeClick() {
        // Declining the consent closes the survey the same way as confirming the exit alert.
        new SurveySubmitListener(this).onClick(null, 0);
    }
}
