package com.pritedor.lifetree.main.my.constant;

/**
 * 我的订单
 */

public class MyOrdersConstant {
    //全部订单
    public static final int ORDER_ALL = 0;
    //待付款
    public static final int ORDER_OBLIGATION = 1;
    //待发货
    public static final int ORDER_TO_SEND_GOODS = 2;
    //待收货
    public static final int ORDER_WAIT_RECEIVING = 3;
    //待评价
    public static final int ORDER_TO_EVALUATE = 4;
}
