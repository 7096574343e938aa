/*
 * Empty presenter contract; implementing it adds no methods.
 */
package com.pritedor.lifetree.main.center.live.presenter;

public interface IDynamicPresenter {
}
