package com.evvitra.guide.model.AppSurvey;

import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains all information regarding event
 */
public class EventDetails implements Serializable {

    //This is the name of the event with which the notification state and ignorance count is associated with
    private String eventName;

    //This section contains the survey related information

    //This is the id of the survey
    private int surveyId = -1;

    //This is the question which will be asked as pre-requisite for the survey
    private String consentQuestion;

    //This boolean variable will tell if the prerequisite question is to be shown or not
    private boolean isConsentQuestion = true;

    //This is the list of questions of the survey
    private ArrayList<Question> survey;

    //This will contain all the answers of the survey
    private JsonArray answerJsonArray;

    //This is the delays after the survey can be shown.
    private Delay delay;

    //This is the delay converted from String delay to millisecond
    private long delayInMillis;

    //this boolean variable says whether to ask this survey or not
    private boolean needToAskForSurvey = true;

    //this boolean variable tells if the survey question are fetched from server or not
    private boolean isSurveyQuestionFetched;

    //this boolean variable tells if the survey is actually triggered or not
    private boolean triggerNotification;

    //this boolean tells whether the user has been asked the survey or not
    private boolean isSurveyShownToUser;

    //this boolean tells whether the user's responded to the survey is sent to server or not
    private boolean isSurveySentToServer;

    //this tells the total number of times the user has ignored to answer the survey
    private int surveyIgnoranceCount;

    /**
     * Holds the answers given to the survey; stays null until set.
     */
    public JsonArray getAnswerJsonArray() {
        return answerJsonArray;
    }

    public String getConsentQuestion() {
        return consentQuestion;
    }

    public Delay getDelay() {
        return delay;
    }

    /**
     * No conversion happens here; the value is whatever setDelayInMillis stored, and it is 0 until
     * then.
     */
    public long getDelayInMillis() {
        return delayInMillis;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * May be null until the questions are set.
     */
    public ArrayList<Question> getSurvey() {
        return survey;
    }

    /**
     * Returns -1 until a survey id has been set.
     */
    public int getSurveyId() {
        return surveyId;
    }

    /**
     * Counts how often the user ignored the survey; nothing here bounds or resets it.
     */
    public int getSurveyIgnoranceCount() {
        return surveyIgnoranceCount;
    }

    /**
     * Starts true, so the consent question is shown unless turned off through
     * setConsentQuestion(boolean).
     */
    public boolean isConsentQuestion() {
        return isConsentQuestion;
    }

    /**
     * Starts true, so a new event is asked about until this is cleared.
     */
    public boolean isNeedToAskForSurvey() {
        return needToAskForSurvey;
    }

    public boolean isSurveyQuestionFetched() {
        return isSurveyQuestionFetched;
    }

    public boolean isSurveySentToServer() {
        return isSurveySentToServer;
    }

    public boolean isSurveyShownToUser() {
        return isSurveyShownToUser;
    }

    public boolean isTriggerNotification() {
        return triggerNotification;
    }

    public void setAnswerJsonArray(JsonArray answerJsonArray) {
        this.answerJsonArray = answerJsonArray;
    }

    public void setConsentQuestion(String consentQuestion) {
        this.consentQuestion = consentQuestion;
    }

    /**
     * This overload sets the show-consent flag, while the String overload sets the question text;
     * a boolean or a String argument picks between them.
     */
    public void setConsentQuestion(boolean consentQuestion) {
        isConsentQuestion = consentQuestion;
    }

    public void setDelay(Delay delay) {
        this.delay = delay;
    }

    public void setDelayInMillis(long delayInMillis) {
        this.delayInMillis = delayInMillis;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setNeedToAskForSurvey(boolean needToAskForSurvey) {
        this.needToAskForSurvey = needToAskForSurvey;
    }

    public void setSurvey(ArrayList<Question> survey) {
        this.survey = survey;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyIgnoranceCount(int surveyIgnoranceCount) {
        this.surveyIgnoranceCount = surveyIgnoranceCount;
    }

    public void setSurveyQuestionFetched(boolean surveyQuestionFetched) {
        isSurveyQuestionFetched = surveyQuestionFetched;
    }

    public void setSurveySentToServer(boolean surveySentToServer) {
        isSurveySentToServer = surveySentToServer;
    }

    public void setSurveyShownToUser(boolean surveyShownToUser) {
        isSurveyShownToUser = surveyShownToUser;
    }

    public void setTriggerNotification(boolean triggerNotification) {
        this.triggerNotification = triggerNotification;
    }
}
