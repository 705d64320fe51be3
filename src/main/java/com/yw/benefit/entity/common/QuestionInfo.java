/*
 * Holds a question with an id, status, three fixed answer strings, a rightAnswer string and a list
 * of AnswerInfo entries, each with content, option and isRithtFlag. No code keeps the fixed
 * answers, rightAnswer and the list consistent with each other.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class QuestionInfo {
    public int id;
    public int status;
    public String question;
    public String answerA;
    public String answerB;
    public String answerC;
    /**
     * A String compared with nothing here; callers decide whether it matches an answer text or an
     * option string.
     */
    public String rightAnswer;
    /**
     * Null until set; setAnswers keeps the passed ArrayList itself, so it stays shared with the
     * caller.
     */
    public ArrayList<AnswerInfo> answers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public ArrayList<AnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswerInfo> answers) {
        this.answers = answers;
    }

    public static class AnswerInfo {
        public String content;
        public String option;
        /**
         * An int, not a boolean, so any number fits and the meaning of each value is not fixed
         * here.
         */
        public int isRithtFlag;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public int getIsRithtFlag() {
            return isRithtFlag;
        }

        public void setIsRithtFlag(int isRithtFlag) {
            this.isRithtFlag = isRithtFlag;
        }
    }
}
