/*
 * A record with id, tid and a nested video whose vide_src holds the video source. The nested
 * VideoBean is also used inside CheckIssueEntity.
 */
package com.pritedor.lifetree.main.center.entity;

public class ChannelsEntity {

    private String id;
    private String tid;
    private VideoBean video;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        private String vide_src;

        public String getVide_src() {
            return vide_src;
        }
    }
}
