/*
 * Holds a channel id, a question and a list of AreaInfo entries, each with its own id, parentId
 * and content; byIdAreaList searches a list of such holders for one id.
 */
package com.yw.benefit.entity.common;

import java.util.ArrayList;

public class PlayAreaInfo {
    public int id;
    public String question;
    public ArrayList<AreaInfo> answers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<AreaInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AreaInfo> answers) {
        this.answers = answers;
    }

    /**
     * The areas of the channel in list whose id is the given id; empty when none has it.
     */
    public ArrayList<AreaInfo> byIdAreaList(int id, ArrayList<PlayAreaInfo> list) {
        // Reads only its arguments, not this instance's fields; the first match wins, so for ids
        // [4, 7, 7] and id 7 the second element's answers return. A null list, or a null element
        // before a match, throws NullPointerException.
        for (PlayAreaInfo info : list) {
            if (info.id == id) {
                // The stored list itself, not a copy, so a caller's edits change that entry; null
                // if its answers was never set.
                return info.answers;
            }
        }
        // A fresh list per miss, e.g. id 9 against ids [4, 7], so adding to it alters no stored
        // entry.
        return new ArrayList<>();
    }

    public static class AreaInfo {
        public int id;
        public int parentId;
        public String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
