/*
 * No-argument callback that QuestionsAdapter fires to open the satisfaction dialog.
 */
package com.pritedor.lifetree.main.questions;

/**
 * Description: 满意度点击事件
 */
public interface OnSatisfactionListener {
    void onClick();
}
