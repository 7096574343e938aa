/*
 * A titled list of questions, where each DataBean holds a question id, its text and its own list
 * of answer choices as AnswerListBean items with an id and text.
 */
package com.pritedor.lifetree.main.center.entity;

import java.util.List;

public class QuestionEntity {

    private String title;
    /**
     * No constructor or setter assigns this, so it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String qid;
        private String q_content;
        /**
         * Each question keeps its own answer list, which is also null unless filled from outside.
         */
        private List<AnswerListBean> answer_list;

        public String getQid() {
            return qid;
        }

        public String getQ_content() {
            return q_content;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public static class AnswerListBean {
            private String aid;
            private String a_content;

            public String getAid() {
                return aid;
            }

            public String getA_content() {
                return a_content;
            }
        }
    }
}
