/*
 * Holds one question and answer of a feedback conversation as strings with plain accessors; every
 * field starts as "" except is_custom, so a bean nobody has filled reads as an unanswered
 * question.
 */
package com.pridenia.driver.DataBean;

/**
 * One question of a feedback conversation with its answer. is_custom is "1" while the question
 * has no answer and "2" once it has one.
 */
public class ChatBean {

    private String id = "";

    private String feedback_id = "";

    private String question = "";

    private String question_date = "";

    private String answer = "";

    private String answer_date = "";

    /**
     * Defaults to "1", so a bean whose is_custom was never set counts as unanswered even when
     * answer and answer_date have been filled.
     */
    private String is_custom = "1";

    public void setId(String id) {
        this.id = id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_date() {
        return question_date;
    }

    public void setQuestion_date(String question_date) {
        this.question_date = question_date;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_date() {
        return answer_date;
    }

    public void setAnswer_date(String answer_date) {
        this.answer_date = answer_date;
    }

    public String getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }
}
