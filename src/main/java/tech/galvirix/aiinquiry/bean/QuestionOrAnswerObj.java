/*
 * Question or answer item with its keyword and a list of answer texts.
 */
package tech.galvirix.aiinquiry.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答
 */
public class QuestionOrAnswerObj {

    public String question;
    public String key_word;
    public List<String> answer;


    /**
     * Replaces any existing answers with a new list that holds only answerDes.
     */
    public void setAnswer(String answerDes) {
        this.answer = new ArrayList<>();
        answer.add(answerDes);
    }
}
