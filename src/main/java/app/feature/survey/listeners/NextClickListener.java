/*
 * Drives the survey one question per tap of Next. First it appends the answer object of the
 * question on screen, chosen by the id of contentView, to answersArray. If Next is tagged
 * "submit_survey", it submits. Otherwise it builds the question at questionIndex: it inflates that
 * type's layout, creates its answer JsonObject with the question id, attaches the listeners that
 * fill it, and points contentView at the layout root. The first question is shown at once. Later
 * ones slide the old view, held in consentView, off to the left, and SurveyAnimationEndListener
 * swaps the two when the slide ends.
 */
package app.feature.survey.listeners;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.gson.JsonArray;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.model.AppSurvey.Question;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import app.feature.survey.adapter.SingleAnswerAdapter;
import app.feature.survey.adapter.SmileyAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class NextClickListener implements View.OnClickListener {

    public final AppSurveyDialog dialog;

    public NextClickListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppSurveyDialog dialog = this.dialog;

        // store the answer of the question currently shown
        View contentView = dialog.contentView;
        // With no question built yet there is nothing to save.
        if (contentView != null) {
            // Each question type sets contentView to a layout root with its own id, so the id
            // tells which answer object belongs to the question being left.
            switch (contentView.getId()) {
                case R.id.cl_chat:
                    dialog.answersArray.add(dialog.chatAnswer);
                    break;
                case R.id.ll_calendar:
                    dialog.answersArray.add(dialog.dateAnswer);
                    break;
                case R.id.ll_multi_choice: {
                    // Copies every value in selectedOptionIds in index order, e.g. two chosen
                    // chips give a two-element array, and replaces any earlier "options" member.
                    JsonArray optionIds = new JsonArray();
                    for (int i = 0; i < dialog.selectedOptionIds.size(); i++) {
                        optionIds.add(dialog.selectedOptionIds.valueAt(i));
                    }
                    dialog.multiChoiceAnswer.add("options", optionIds);
                    dialog.answersArray.add(dialog.multiChoiceAnswer);
                    break;
                }
                case R.id.ll_rating:
                    dialog.answersArray.add(dialog.ratingAnswer);
                    break;
                case R.id.ll_singleAnswer:
                    dialog.answersArray.add(dialog.jsonOptionsThree);
                    break;
                case R.id.ll_smileys:
                    dialog.answersArray.add(dialog.jsonOptionsOne);
                    break;
                case R.id.ll_textInput:
                    dialog.answersArray.add(dialog.jsonAnswer);
                    break;
                // Any other id stores nothing.
                default:
                    break;
            }
        }

        View questionView = null;
        // Checked after the save above, so the last question's answer is already in answersArray
        // when submitSurvey runs.
        if (dialog.iv_next.getTag().equals("submit_survey")) {
            dialog.submitSurvey();
            return;
        }

        // questionIndex is the next question to build; an index past the end of questions makes
        // get throw IndexOutOfBoundsException.
        int index = dialog.questionIndex;
        String questionType = dialog.questions.get(index).getQuestionType();
        // A type not listed leaves questionView null and contentView unchanged.
        switch (questionType) {
            case "text_input": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_text_input);
                Question question = dialog.questions.get(index);
                dialog.textInputLayout = questionView.findViewById(R.id.ll_textInput);
                TextView titleView = questionView.findViewById(R.id.tv_textInput);
                EditText answerInput = questionView.findViewById(R.id.et_answer);
                // The answer starts from ViewInflater.createAnswer and then gets the question id,
                // which the submit step sends with it.
                dialog.jsonAnswer = ViewInflater.createAnswer(question, titleView);
                dialog.jsonAnswer.addProperty("id", question.getId());
                // Every keystroke updates jsonAnswer and Next through AnswerTextWatcher.
                answerInput.addTextChangedListener(new AnswerTextWatcher(dialog));
                dialog.contentView = dialog.textInputLayout;
                break;
            }
            case "smileys": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_smiley);
                Question question = dialog.questions.get(index);
                RecyclerView smileyList = questionView.findViewById(R.id.rv_smiley);
                dialog.smileyLayout = questionView.findViewById(R.id.ll_smileys);
                TextView titleView = questionView.findViewById(R.id.tv_smileys);
                // Smileys start from a fresh JsonObject rather than createAnswer, so the title is
                // set here directly.
                dialog.jsonOptionsOne = new com.google.gson.JsonObject();
                dialog.jsonOptionsOne.addProperty("id", question.getId());
                titleView.setText(question.getTitle());
                List<Options> options = question.getOptions();
                dialog.surveyListener = new SmileyAdapter(options);
                // The assignment compiles only because AppSurveyDialog is a SmileyListener, which
                // the adapter's cast relies on.
                dialog.surveyListener.listener4 = dialog;
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the smileys lie in one row.
                smileyList.setLayoutManager(new LinearLayoutManager(dialog.getActivity(), 0, false));
                smileyList.setAdapter(dialog.surveyListener);
                dialog.contentView = dialog.smileyLayout;
                break;
            }
            case "chat": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_chat);
                Question question = dialog.questions.get(index);
                dialog.chatLayout = questionView.findViewById(R.id.cl_chat);
                TextView titleView = questionView.findViewById(R.id.tv_chat_title);
                TextView laterView = questionView.findViewById(R.id.tv_chat_later);
                TextView chatView = questionView.findViewById(R.id.tv_chat);
                titleView.setText(question.getTitle());
                // Options flagged as chat label the chat button and all others the later button;
                // if several share a kind, the last one wins. Each tag holds the option id that
                // the click listeners send.
                for (Options option : question.getOptions()) {
                    if (option.getChat()) {
                        chatView.setTag(option.getId());
                        chatView.setText(option.getQuestionOption());
                    } else {
                        laterView.setTag(option.getId());
                        laterView.setText(option.getQuestionOption());
                    }
                }
                // Next stays hidden for chat, because both buttons save the answer and submit
                // themselves.
                dialog.iv_next.setVisibility(View.GONE);
                dialog.chatAnswer = new com.google.gson.JsonObject();
                dialog.chatAnswer.addProperty("id", question.getId());
                laterView.setOnClickListener(new ChatLaterClickListener(dialog, laterView));
                chatView.setOnClickListener(new ChatOptionClickListener(dialog, chatView));
                dialog.contentView = dialog.chatLayout;
                break;
            }
            case "date": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_calendaric);
                Question question = dialog.questions.get(index);
                dialog.calendarLayout = questionView.findViewById(R.id.ll_calendar);
                TextView titleView = questionView.findViewById(R.id.tv_calendar);
                dialog.dateInput = questionView.findViewById(R.id.et_date);
                dialog.dateAnswer = ViewInflater.createAnswer(question, titleView);
                dialog.dateAnswer.addProperty("id", question.getId());
                // The picker state starts at today's date until DateSetListener stores the user's
                // choice.
                dialog.calendar = Calendar.getInstance();
                dialog.selectedYear = dialog.calendar.get(Calendar.YEAR);
                dialog.selectedMonth = dialog.calendar.get(Calendar.MONTH);
                dialog.selectedDay = dialog.calendar.get(Calendar.DAY_OF_MONTH);
                dialog.dateInput.setOnClickListener(new DateFieldClickListener(dialog));
                dialog.contentView = dialog.calendarLayout;
                break;
            }
            case "multiple_choice": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_multi_choice);
                Question question = dialog.questions.get(index);
                ChipCloud chipCloud = questionView.findViewById(R.id.chip_cloud);
                dialog.multiChoiceLayout = questionView.findViewById(R.id.ll_multi_choice);
                TextView titleView = questionView.findViewById(R.id.tv_multi_choice);
                dialog.multiChoiceAnswer = ViewInflater.createAnswer(question, titleView);
                dialog.multiChoiceAnswer.addProperty("id", question.getId());
                // The chip added at position i is labelled by element i of optionList, so a chip
                // index maps to its option.
                ArrayList<Options> optionList = new ArrayList<>();
                for (Options option : question.getOptions()) {
                    optionList.add(option);
                    chipCloud.addChip(option.getQuestionOption());
                }
                chipCloud.setChipListener(new ChipSelectListener(dialog, optionList));
                dialog.contentView = dialog.multiChoiceLayout;
                break;
            }
            case "single_answers": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_single_answer);
                Question question = dialog.questions.get(index);
                RecyclerView answerList = questionView.findViewById(R.id.rv_singleAnswer);
                dialog.singleAnswerLayout = questionView.findViewById(R.id.ll_singleAnswer);
                TextView titleView = questionView.findViewById(R.id.tv_singleAnswer);
                dialog.jsonOptionsThree = ViewInflater.createAnswer(question, titleView);
                dialog.jsonOptionsThree.addProperty("id", question.getId());
                List<Options> options = question.getOptions();
                dialog.surveyPresenter = new SingleAnswerAdapter(options);
                dialog.surveyPresenter.listener3 = dialog;
                // Orientation 1 is LinearLayoutManager.VERTICAL, listing the answers top to
                // bottom.
                answerList.setLayoutManager(new LinearLayoutManager(dialog.getActivity(), 1, false));
                answerList.setAdapter(dialog.surveyPresenter);
                dialog.contentView = dialog.singleAnswerLayout;
                break;
            }
            case "star_rating": {
                questionView = dialog.inflateQuestion(R.layout.app_survey_ratings);
                Question question = dialog.questions.get(index);
                RatingBar ratingBar = questionView.findViewById(R.id.ratingBar_survey);
                dialog.ratingLayout = questionView.findViewById(R.id.ll_rating);
                TextView titleView = questionView.findViewById(R.id.tv_rating);
                dialog.ratingAnswer = ViewInflater.createAnswer(question, titleView);
                dialog.ratingAnswer.addProperty("id", question.getId());
                // Each rating change fills ratingAnswer and shows Next.
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(dialog));
                dialog.contentView = dialog.ratingLayout;
                break;
            }
            default:
                break;
        }

        // Added before any animation, so the old and new views are both attached while the old one
        // slides out.
        dialog.ll_dynamic_content.addView(questionView);
        // Counts up even while the animation runs, so a second tap builds the question after it;
        // updateNextButton reads the new count in both branches below.
        dialog.questionIndex++;
        // consentView is the question currently on screen; it is null only before the first
        // question, which is therefore shown without a slide.
        if (dialog.consentView == null) {
            dialog.consentView = dialog.contentView;
            dialog.consentView.setVisibility(View.VISIBLE);
            dialog.updateNextButton();
        } else {
            // slide the previous question out before showing the new one
            dialog.iv_next.setVisibility(View.GONE);
            // The negative width moves the view exactly off the left edge, e.g. a width of 1080 px
            // gives -1080.
            float offset = -dialog.consentView.getWidth();
            TranslateAnimation animation = new TranslateAnimation(0.0F, offset, 0.0F, 0.0F);
            animation.setDuration(500L);
            // Keeps the old view at its end position until the end listener hides and removes it.
            animation.setFillAfter(true);
            dialog.consentView.startAnimation(animation);
            animation.setAnimationListener(new SurveyAnimationEndListener(dialog));
        }
    }
}
