/*
 * Holds three optional sections, teacher, vol and class. Each wraps a DataBean with a code, ids, a
 * message, an optional video and an optional order. Any section or nested object missing from the
 * data stays null, so each level has to be checked before it is read.
 */
package com.pritedor.lifetree.main.center.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Application state per partner type; the three sections share one shape.
 */
public class CheckIssueEntity {

    private ClassBean teacher;
    private ClassBean vol;
    /**
     * "class" is a Java keyword, so Gson maps that JSON key onto classX.
     */
    @SerializedName("class")
    private ClassBean classX;

    public ClassBean getTeacher() {
        return teacher;
    }

    public ClassBean getVol() {
        return vol;
    }

    public ClassBean getClassX() {
        return classX;
    }

    public static class ClassBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String code;
            private String apply_id;
            private String tid;
            private String msg;
            private String exam_id;
            /**
             * Uses the video type from ChannelsEntity.
             */
            private ChannelsEntity.VideoBean video;
            private OrderBean order;

            public String getCode() {
                return code;
            }

            public String getApply_id() {
                return apply_id;
            }

            public String getTid() {
                return tid;
            }

            public String getMsg() {
                return msg;
            }

            public String getExam_id() {
                return exam_id;
            }

            public ChannelsEntity.VideoBean getVideo() {
                return video;
            }

            public OrderBean getOrder() {
                return order;
            }

            /**
             * This is a separate type from AnswerResultEntity.OrderBean even though it has the
             * same two fields, so values of the two types are not interchangeable.
             */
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
    }
}
