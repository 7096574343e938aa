package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.SearchContract;

import java.util.ArrayList;

/**
 * Model of the old, unreached search screen. It has no synchronous data source, so every page is
 * empty; the goods search goes through GoodsListModlImpl.
 */
@Deprecated
public class SearchModlImpl implements SearchContract.Model {

    @Override
    public ArrayList getData(int page, int pageSize, int type) {
        return new ArrayList();
    }

    /**
     * The presenter loads more only while this is true; there is no error state to report.
     */
    @Override
    public boolean getDataErr() {
        return true;
    }
}
