package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 商城首页商品 (only the unused GoodsAdapter takes it)
 */
public class MallHomeGoods {
}
