/*
 * Models a points account as a total string plus a list of inner IntegralDetailEntity records. The
 * detail class turns raw codes into display text: getType maps a numeric type code to a Chinese
 * label, and getSub_type maps the sub type to a sign. MyIntegralAdapter concatenates that sign
 * with the value.
 */
package com.pritedor.lifetree.main.my.entity;

import java.util.List;

/**
 * 我的积分
 */

public class IntegralEntity {

    private String integral;
    private List<IntegralDetailEntity> list;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<IntegralDetailEntity> getList() {
        return list;
    }

    public void setList(List<IntegralDetailEntity> list) {
        this.list = list;
    }

    /**
     * Declared as a non-static inner class, so each detail instance is tied to an enclosing
     * IntegralEntity instance.
     */
    public class IntegralDetailEntity {

        private String type;
        private String sub_type;
        private String val;
        private String add_time;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        /**
         * Label table, built on the first getType call and then reused by this instance.
         */
        private String[] types;
        // type is a 1-based code; codes past the end fall back to the first label
        public String getType(){
            // A null or non-numeric type throws NumberFormatException here.
            Integer mType = Integer.valueOf(type);
            if(types == null){
                types = new String[]{"注册送积分","写课程作业积分","考试积分","祈祷积分",
                        "评论积分","进小组积分","通过PK赢取积分","后台添加",
                        "朋友转送","兑换商品","参加小组挑战","成为组长赠送积分",};
            }
                // With 12 labels, type "3" gives types[2] and type "13" gives types[0]. A type of
                // 0 or less yields a negative index and throws ArrayIndexOutOfBoundsException.
                return types.length<=mType-1?types[0]:types[mType-1];

        }
        public void setType(String type) {
            this.type = type;
        }

        public String getSub_type() {
            // Only "1" maps to "+"; every other value, null included, maps to "-". The getter
            // never returns the raw code.
            return "1".equals(sub_type)?"+":"-";
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
