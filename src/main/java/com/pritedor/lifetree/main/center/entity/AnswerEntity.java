package com.pritedor.lifetree.main.center.entity;

/**
 * One chosen answer: question id and answer id, sent as "qid:aid".
 */
public class AnswerEntity {

    private int qid;
    private int aid;

    public AnswerEntity(int qid, int aid) {
        this.qid = qid;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return qid + ":" + aid;
    }
}
