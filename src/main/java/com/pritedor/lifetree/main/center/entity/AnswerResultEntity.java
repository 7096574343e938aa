package com.pritedor.lifetree.main.center.entity;

/**
 * Result of a submitted exam: score, exam id and the order to pay when one is due.
 */
public class AnswerResultEntity {

    private String score;
    private String exam_id;
    private OrderBean order;

    public String getScore() {
        return score;
    }

    public String getExam_id() {
        return exam_id;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String msg;
        private String price;

        public String getMsg() {
            return msg;
        }

        public String getPrice() {
            return price;
        }
    }
}
