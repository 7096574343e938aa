// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendFutureMeta: how far each kind of future friend was read.
package com.tencent;

public class TIMFriendFutureMeta {
    private long pendencySeq;
    private long decideSeq;
    private long recommendSeq;

    public long getPendencySeq() {
        return pendencySeq;
    }

    public void setPendencySeq(long pendencySeq) {
        this.pendencySeq = pendencySeq;
    }

    public long getDecideSeq() {
        return decideSeq;
    }

    public void setDecideSeq(long decideSeq) {
        this.decideSeq = decideSeq;
    }

    public long getRecommendSeq() {
        return recommendSeq;
    }

    public void setRecommendSeq(long recommendSeq) {
        this.recommendSeq = recommendSeq;
    }
}
