/*
 * Declares no methods, so an implementing view gets no presenter callbacks through it.
 */
package com.pritedor.lifetree.main.community.view;

public interface ISystemMessageView {
}
