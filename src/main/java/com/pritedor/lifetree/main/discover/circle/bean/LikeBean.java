package com.pritedor.lifetree.main.discover.circle.bean;

/**
 * 点赞 (moments/like) 的返回数据; 调用方只看 status
 */
public class LikeBean {
}
